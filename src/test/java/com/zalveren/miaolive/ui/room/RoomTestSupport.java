package com.zalveren.miaolive.ui.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.RoomRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.SignedInTestSupport;
import com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A signed-in user with rooms in the stand-in backend, who reaches them through the room list (on a
 * screen tall enough to show all its rows).
 */
@Config(qualifiers = "h1200dp")
public abstract class RoomTestSupport extends SignedInTestSupport {

    protected RoomRoutes.Rooms rooms() {
        return RoomRoutes.of(server);
    }

    /** Another account, as a room's owner or manager. */
    protected int otherUser(String nickname) {
        return server.store().addAccount("secret", nickname);
    }

    /** The room list, opened as the app opens it, once its rows are shown. */
    protected LiveRoomManagerActivity openRoomList() {
        LiveRoomManagerActivity list = Robolectric.buildActivity(LiveRoomManagerActivity.class,
                new Intent(AppHolder.getInstance(), LiveRoomManagerActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount()
                || list.findViewById(R.id.no_result_layout).getVisibility() == View.VISIBLE);
        return list;
    }

    /** Taps the view of the room row whose id label names this room, and returns the intent it starts. */
    protected Intent tapRoomRow(Activity list, int roomId, int viewId) {
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        String label = list.getString(R.string.room_id, roomId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView id = rows.getChildAt(i).findViewById(R.id.tv_room_id);
            if (id != null && label.contentEquals(id.getText())) {
                rows.getChildAt(i).findViewById(viewId).performClick();
                return shadowOf(list).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row for room " + roomId);
    }

    /** The settings screen of one of the user's rooms, opened from the room list. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openSettings(int roomId) throws Exception {
        return (T) launch(tapRoomRow(openRoomList(), roomId, R.id.setting_manager));
    }
}
