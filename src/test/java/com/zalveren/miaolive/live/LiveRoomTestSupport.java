package com.zalveren.miaolive.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.SignedInTestSupport;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import org.robolectric.Robolectric;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** A live room opened from the home hot list, and other users' own connections to its server. */
public abstract class LiveRoomTestSupport extends SignedInTestSupport {

    /** Opens the home hot list and taps the anchor at this row, as a viewer would. */
    protected RoomActivity openFromHotList(int row) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.findViewById(R.id.anchor_list) != null);
        RecyclerView anchors = home.findViewById(R.id.anchor_list);
        await(() -> anchors.getAdapter().getItemCount() > row);
        anchors.measure(1080, 1920);
        anchors.layout(0, 0, 1080, 1920);
        anchors.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = awaitNextActivity(home);
        assertEquals(RoomActivity.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    /** Another user's own connection to the room server, sending as the app does. */
    protected Writer otherUser(int idx) throws Exception {
        Socket socket = new Socket("127.0.0.1", server.socketPort());
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        send(out, "{\"cmd\": 1000, \"args\": [\"" + idx + "\", \"secret\", 1, \"{}\"]}");
        return out;
    }

    protected static void send(Writer out, String line) throws Exception {
        out.write(line + "\n");
        out.flush();
    }
}
