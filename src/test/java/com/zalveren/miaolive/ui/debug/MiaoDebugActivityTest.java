/*
 * Tests the debug screen's preference dialogs. They store the test socket address, the test domain
 * and the "open_test" switch in PrefsUtil. SplashActivity then logs the socket in at the stored
 * address. DebugNotificationHelper shows that address in notification -100 on the "DEBUG" channel,
 * and removes it when the switch is off.
 */
package com.zalveren.miaolive.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MiaoDebugActivityTest extends AppTestSupport {

    private static NotificationManager notifications() {
        return (NotificationManager) AppHolder.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theTestAddressSetInTheDialogIsWhereTheSocketLogsInAndTheTesterIsNotified() {
        // Starting with the test address off and a different stored IP shows that the summary
        // follows the switch and that the dialog's values replace the stored ones.
        PrefsUtil.putBoolean("open_test", false);
        PrefsUtil.putString("test_ip", "203.0.113.2");
        MiaoDebugActivity debug = Robolectric.buildActivity(MiaoDebugActivity.class).setup().get();
        // Idling lets the fragment transaction that adds MiaoDebugFragment into frame_debug run.
        shadowOf(Looper.getMainLooper()).idle();
        MiaoDebugFragment fragment = (MiaoDebugFragment) debug.getSupportFragmentManager().findFragmentById(R.id.frame_debug);
        Preference openTest = fragment.findPreference("preference_open_test");
        // With open_test false the summary is the plain "正式" label, with no address.
        assertEquals("正式", openTest.getSummary());

        openTest.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_test_ip)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.et_test_Port)).setText(String.valueOf(server.socketPort()));
        ((CompoundButton) dialog.findViewById(R.id.sw_test)).setChecked(true);
        // The dialog's negative button is the one that saves its fields.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once switched on, the summary becomes "测试/" followed by the ip and port joined by "/".
        assertEquals("测试/127.0.0.1/" + server.socketPort(), openTest.getSummary());

        PrefsUtil.putBoolean("showTipDialog", true);
        // Starting the splash makes the socket connect. The wait ends only when the server has
        // received a LOGIN command, which proves the stored address was used.
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> server.store().received().stream().anyMatch(r -> r.cmd() == BaseSocket.LOGIN));

        Notification tester = shadowOf(notifications()).getNotification(-100);
        assertNotNull(tester);
        // The tester notification's text is "ip/port", without the label used in the summary.
        assertEquals("127.0.0.1/" + server.socketPort(), shadowOf(tester).getContentText().toString());
    }

    @Test
    public void theDialogsKeepTheStoredPortForOneNotANumberAndShowTheStoredDomain() {
        PrefsUtil.putBoolean("open_test", false);
        MiaoDebugActivity debug = Robolectric.buildActivity(MiaoDebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MiaoDebugFragment fragment = (MiaoDebugFragment) debug.getSupportFragmentManager().findFragmentById(R.id.frame_debug);

        fragment.findPreference("preference_open_test").performClick();
        AlertDialog ip = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ip.findViewById(R.id.et_test_Port)).setText("");
        ((CompoundButton) ip.findViewById(R.id.sw_test)).setChecked(true);
        ip.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // test_port still equals the server's socket port.
        assertEquals(server.socketPort(), PrefsUtil.getInt("test_port", 0));
        assertTrue(PrefsUtil.getBoolean("open_test", false));

        fragment.findPreference("change_test").performClick();
        AlertDialog domain = (AlertDialog) ShadowDialog.getLatestDialog();
        // The domain dialog opens filled with the stored domain. The stored key is spelled
        // "test_doamin".
        assertEquals(server.httpAddress(), ((EditText) domain.findViewById(R.id.et_test_ip)).getText().toString());
        domain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Saving the unchanged field leaves the same domain under that key.
        assertEquals(server.httpAddress(), PrefsUtil.getString("test_doamin", ""));
    }

    @Test
    public void turningTheTestAddressOffRemovesTheTesterNotification() {
        // Switching on posts notification -100.
        DebugNotificationHelper.updateTesterNotification(true, AppHolder.getInstance());
        assertNotNull(shadowOf(notifications()).getNotification(-100));

        DebugNotificationHelper.updateTesterNotification(false, AppHolder.getInstance());

        // Switching off cancels the notification but leaves the "DEBUG" channel registered.
        assertNull(shadowOf(notifications()).getNotification(-100));
        assertNotNull(notifications().getNotificationChannel("DEBUG"));
    }
}
