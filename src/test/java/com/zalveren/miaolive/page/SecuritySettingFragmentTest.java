/*
 * Robolectric tests for the security and privacy screen and for ApplyPositionDialogFragment. The
 * first test grants only the camera, then checks each permission's status text and the camera tip,
 * the saved recommendation switch, and the settings intents two rows start. The second shows the
 * dialog in two modes: from newInstance with an ApplyPositionListener, and from the no-argument
 * constructor with a SecurityCallback. Each callback appends a word to a shared list, so the final
 * assertion checks both which callbacks ran and their order.
 */
package com.zalveren.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.activity.SecurityPrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingFragmentTest {

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachPermissionsStateSavesTheRecommendationAndOpensTheSettingsAsked() {
        // Only the camera is granted, so audio and location must read as not allowed.
        shadowOf(AppHolder.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        SecurityPrivacyActivity activity = Robolectric.buildActivity(SecurityPrivacyActivity.class).setup().get();
        // Idling the main looper runs posted work before any status text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Allowed", text(activity, R.id.security_item_camera_status));
        assertEquals("Not allowed", text(activity, R.id.security_item_audio_status));
        assertEquals("Not allowed", text(activity, R.id.security_item_location_status));
        assertTrue(text(activity, R.id.security_item_camera_tip).startsWith("Live uses the camera"));

        activity.findViewById(R.id.security_item_recommend_cb).performClick();
        // The default here is true, so this passes only if the click stored false.
        assertFalse(activity.getSharedPreferences("mb_data", Context.MODE_PRIVATE).getBoolean("recommend_switch", true));

        activity.findViewById(R.id.security_item_location_status_setting).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked right
        // after it.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.security_item_notification_status_setting).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theLocationDialogShowsOnceAndHandsOnWhichWayItWasLeft() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        // Callbacks from both dialogs append here in the order they fire.
        List<String> outcomes = new ArrayList<>();

        ApplyPositionDialogFragment inRoom = ApplyPositionDialogFragment.newInstance(1);
        inRoom.setListener(new ApplyPositionListener() {
            @Override
            public void onConfirm() {
                outcomes.add("leave");
            }

            @Override
            public void onCancel() {
                outcomes.add("request");
            }
        });
        inRoom.showDialog(fm);
        shadowOf(Looper.getMainLooper()).idle();
        // A second dialog shown on the same manager while the first is up must not be added, so
        // one fragment remains.
        ApplyPositionDialogFragment.newInstance(1).showDialog(fm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fm.getFragments().size());
        TextView leave = inRoom.requireView().findViewById(R.id.btn_apply_position_confirm);
        assertEquals("Leave", leave.getText().toString());
        // Leave fires onConfirm, which records "leave", and the dialog must be gone from the
        // manager after idling.
        leave.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("ApplyPositionDialogFragment"));

        ApplyPositionDialogFragment location = new ApplyPositionDialogFragment();
        location.setSecurityCallback(new SecurityCallback() {
            @Override
            public void onConfirm() {
                outcomes.add("later");
            }

            @Override
            public void onCancel() {
                outcomes.add("request");
            }
        });
        // In this mode the confirm button reads "Not now" instead of "Leave".
        location.showApplyDialog(fm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not now", ((TextView) location.requireView().findViewById(R.id.btn_apply_position_confirm)).getText().toString());
        // Cancel fires onCancel, which records "request", with no idle before the check.
        location.requireView().findViewById(R.id.btn_apply_position_cancel).performClick();

        // "later" never appears, since the SecurityCallback's confirm was never clicked.
        assertEquals(List.of("leave", "request"), outcomes);
    }
}
