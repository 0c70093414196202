/*
 * Seeds the server's store with a startup ad, four anchors and a voice room, then walks the app
 * from SplashActivity as a first-time user would. The walk taps the tip dialog's send button,
 * passes the ad dialog and follows each activity the current one starts until HomeActivity. It
 * then visits the follow, message and me tabs, and opens an anchor's live room and the voice room
 * from the hot list. After each step show saves the activity's window and each dialog fragment on
 * it through save, which names the PNGs from the shared shots counter.
 */
package com.zalveren.miaolive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.HomeRoutes;

import com.huodong.yanyu.R;
import com.tg.base.model.Anchor;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.ui.fragment.SplashTipDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): starts the stand-in backend, launches the manifest's launcher
 * activity through its Application, follows the app's own navigation as a first-time user would,
 * and prints each screen that opens, saving a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone-sized screen, so the screens are seen as a phone shows them.
@Config(qualifiers = "w360dp-h740dp")
public class StartApp extends AppTestSupport {
    /**
     * Screens saved so far; save raises it before formatting the name, so the first file is 01 and
     * the names keep the order of the walk.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Gives the splash an ad, which is why the ad dialog is awaited after the tip.
        server.store().addStartupAd("", "", 3);
        HomeRoutes home = HomeRoutes.of(server);
        for (String anchor : new String[]{"Ann", "Bo", "Cai", "Dee"}) {
            // The second argument is 100 plus the name's length, e.g. 103 for Ann and 102 for Bo.
            home.addAnchor(anchor, 100 + anchor.length());
        }
        home.addVoiceRoom("Evening songs", 42, 2);
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(current);
        SplashTipDF[] tip = new SplashTipDF[1];
        FragmentActivity splash = (FragmentActivity) current;
        // Waits for both the tip fragment and its view, since its binding is used next; the
        // one-slot array carries the fragment found inside the lambda out to the test.
        await(() -> (tip[0] = (SplashTipDF) splash.getSupportFragmentManager().findFragmentByTag("SplashTipDF0")) != null
                && tip[0].getView() != null);
        show(tip[0]);
        tip[0].binding.btnSplashTipSend.performClick();
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("SplashAdDF") != null);
        show((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("SplashAdDF"));
        // Each pass waits for the intent the current activity starts, launches it and saves it, so
        // every activity between the splash and home gets a screen; the loop ends only on
        // HomeActivity.
        while (!(current instanceof HomeActivity)) {
            Intent next = awaitNextActivity(current);
            current = launch(next);
            show(current);
        }
        // Dialogs that home opens were saved by show above and are now dismissed, as a user would
        // close them before using the tabs.
        closeDialogs((FragmentActivity) current);
        for (int tab : new int[]{R.id.follow_tab, R.id.message_tab, R.id.me_tab}) {
            current.findViewById(tab).performClick();
            await(() -> true);
            show(current);
            closeDialogs((FragmentActivity) current);
        }
        // The me tab's own page, once the guest's bind dialog is closed.
        show(current);
        // Back on the home tab, the first anchor of the hot list opens its live room.
        current.findViewById(R.id.home_tab).performClick();
        RecyclerView anchors = current.findViewById(R.id.anchor_list);
        // Both the adapter's rows and laid-out children are needed, since getChildAt(0) reads the
        // laid-out views, not the adapter.
        await(() -> anchors.getAdapter().getItemCount() > 0 && anchors.getChildCount() > 0);
        anchors.getChildAt(0).performClick();
        Activity room = launch(awaitNextActivity(current));
        await(() -> room.findViewById(R.id.tv_nickname) != null);
        show(room);
        // The voice room on the hot list opens too.
        for (int i = 0; i < anchors.getChildCount(); i++) {
            if (anchors.getChildViewHolder(anchors.getChildAt(i)).getItemViewType() == Anchor.TYPE_VOICE) {
                anchors.getChildAt(i).performClick();
            }
        }
        Activity voice = launch(awaitNextActivity(current));
        await(() -> voice.findViewById(R.id.recycler_message) != null);
        show(voice);
    }

    /** Closes the dialogs on screen, as the user would. */
    private static void closeDialogs(FragmentActivity activity) {
        // dismissAllowingStateLoss lets the dismiss go through even after the activity's state was
        // saved, where dismiss would throw.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        await(() -> true);
    }

    private void show(Activity activity) throws IOException {
        save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        // Casts to FragmentActivity, so every activity passed here must be one; its dialog
        // fragments are saved after the window.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                show((DialogFragment) f);
            }
        }
    }

    private void show(DialogFragment fragment) throws IOException {
        Dialog dialog = fragment.getDialog();
        // A dialog fragment with no dialog or window yet is skipped rather than saved.
        if (dialog != null && dialog.getWindow() != null) {
            save(fragment.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
    }

    private void save(String name, View root) throws IOException {
        // Waits until the view is laid out, since createBitmap rejects a zero width.
        await(() -> root.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // E.g. the third save, of HomeActivity, writes target/screens/03-HomeActivity.png; mkdirs
        // above makes the folder on the first run.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file.getPath());
    }
}
