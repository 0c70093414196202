/*
 * Covers the account-switcher screen, which is backed by the local UserStore: switching to another
 * stored account, deleting accounts in edit mode, and the cap on stored accounts. open builds the
 * screen and idles the main looper so its list loads. row measures and lays out the list at a
 * fixed size so view holders exist for the requested positions. Tests seed accounts through
 * storeAccount and signIn, then compare the rows and navigation with stored().
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AccountTestSupport;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.db.UserStore;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountActivityTest extends AccountTestSupport {

    /** Opens the screen as the settings page's intent would. */
    private SwitchAccountActivity open() {
        SwitchAccountActivity activity = Robolectric.buildActivity(SwitchAccountActivity.class).setup().get();
        // Idling runs the posted list load, so rows exist when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(SwitchAccountActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A fixed 1080x1920 measure and layout makes the list bind its rows. Without it,
        // findViewHolderForAdapterPosition can return null and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<SimpleUser> stored() {
        // Reads the store afresh on each call, so assertions see writes the screen has made.
        return UserStore.getInstance(AppHolder.getInstance()).getUsers();
    }

    @Test
    public void tappingAnotherStoredAccountSwitchesToItAndOpensHome() {
        // An account stored a minute back. The signed-in account is listed first and marked
        // current.
        int bob = storeAccount("Bob", System.currentTimeMillis() - 60_000);
        signIn("Ann");
        SwitchAccountActivity activity = open();
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tv_current).getVisibility());

        // Tapping the current account starts nothing.
        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(activity, 1).performClick();
        Intent next = awaitNextActivity(activity);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bob, User.get().getIdx());
        awaitToast(activity.getString(R.string.switch_account_success));
        // After the switch, the chosen account moves to the top of the store and is marked
        // current.
        assertEquals(bob, stored().get(0).getIdx());
        assertTrue(stored().get(0).isCurrentLogin());
        assertEquals("Bob", ((TextView) row(activity, 0).findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void inEditModeAnotherAccountIsDeletedButTheCurrentOneAsksToLogOutFirst() {
        storeAccount("Bob", System.currentTimeMillis() - 60_000);
        int ann = signIn("Ann");
        SwitchAccountActivity activity = open();
        // The menu item turns on edit mode, which shows a delete button on each row.
        shadowOf(activity).clickMenuItem(R.id.menu_id_complete);
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.btn_delete).getVisibility());

        row(activity, 1).findViewById(R.id.btn_delete).performClick();
        // A non-current account is removed at once, with no dialog.
        assertEquals(1, stored().size());

        row(activity, 0).findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the logout prompt keeps both the stored account and the login.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stored().size());
        assertTrue(User.get().isLogin());

        row(activity, 0).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stored().isEmpty());
        assertFalse(User.get().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logging out the current account sends command 1001 with its idx to the server.
        await(() -> received(1001, ann));
    }

    @Test
    public void atMostSixAccountsAreKeptAndAddingOneOpensTheLoginPageBelowThat() {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 6; i++) {
            // Six accounts, each a minute older than the last. After signing in, the store still
            // holds six, the cap.
            storeAccount("User" + i, now - i * 60_000L);
        }
        signIn("Ann");
        SwitchAccountActivity activity = open();
        assertEquals(6, stored().size());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        activity.findViewById(R.id.add_account).performClick();
        // At the cap, the add button only shows a toast.
        awaitToast(activity.getString(R.string.switch_account_num_much));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.menu_id_complete);
        // Deleting the last row drops below the cap, so add opens the login screen with isFlagBack
        // set.
        row(activity, 5).findViewById(R.id.btn_delete).performClick();
        activity.findViewById(R.id.add_account).performClick();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFlagBack", false));
    }
}
