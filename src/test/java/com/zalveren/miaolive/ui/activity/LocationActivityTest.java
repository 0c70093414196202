/*
 * Robolectric tests drive the location flow of LocationActivity through CityActivity, which counts
 * calls to locationSuccess. A fixed BDLocation is handed to LocationClient before each test and
 * removed after it, so a granted permission leads to one reported fix. Without the permission, the
 * screen first shows ApplyPositionDialogFragment, and a tap in it makes the activity request
 * ACCESS_FINE_LOCATION. The test answers that request itself: a denial leads to PermissionX's
 * dialog pointing to the settings, and an already granted permission skips the dialog altogether.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.page.ApplyPositionDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * LocationActivity has no screen of its own in the app yet, so a test-only subclass counts the
 * fixes it is told of.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /** A screen that needs the location. */
    public static class CityActivity extends LocationActivity {
        /**
         * The count of locationSuccess calls, which the tests expect to be 0 or 1.
         */
        int fixes;

        @Override
        protected void locationSuccess() {
            fixes++;
        }
    }

    @Before
    public void testFix() {
        // The tests check only that a fix is reported, not its coordinates.
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        LocationClient.setTestLocation(fix);
    }

    @After
    public void noFix() {
        // Clearing the test location keeps this fix from reaching later tests that use
        // LocationClient.
        LocationClient.setTestLocation(null);
    }

    private static void idle() {
        // Advancing the main looper by a second runs the work the activity posts or delays, such
        // as showing the dialog and delivering the fix.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the screen, taps the dialog's Allow and answers the system's request. */
    private static CityActivity answerPermission(int grant) {
        CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        idle();
        ApplyPositionDialogFragment dialog = (ApplyPositionDialogFragment) activity.findFragmentByTag("ApplyPositionDialogFragment");
        // The tap on btn_apply_position_cancel leads to the system permission request checked
        // next.
        dialog.getView().findViewById(R.id.btn_apply_position_cancel).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        if (grant == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow app as well makes later permission checks agree with the
            // granted result passed in below.
            shadowOf(AppHolder.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The result is delivered by hand with the request's own code, as the system would after
        // the user answers.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
        idle();
        return activity;
    }

    @Test
    public void aFixIsReportedOnceThePermissionIsGrantedFromTheDialog() {
        assertEquals(1, answerPermission(PackageManager.PERMISSION_GRANTED).fixes);
    }

    @Test
    public void aDeniedPermissionReportsNothingAndPointsToTheSettings() {
        // The device's framework knows the location permission group that PermissionX's dialog names.
        PermissionGroupInfo location = new PermissionGroupInfo();
        location.name = "android.permission-group.LOCATION";
        location.labelRes = android.R.string.unknownName;
        location.icon = android.R.drawable.ic_menu_mylocation;
        // The group's label and icon are framework resources, so the dialog can resolve them.
        shadowOf(AppHolder.getInstance().getPackageManager()).addPermissionGroupInfo(location);

        CityActivity activity = answerPermission(PackageManager.PERMISSION_DENIED);

        assertEquals(0, activity.fixes);
        // The settings prompt is the most recent dialog, shown after the denial.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        TextView message = settings.findViewById(com.permissionx.guolindev.R.id.messageText);
        // PermissionX's messageText view holds the app's permission_setting string.
        assertEquals(activity.getString(R.string.permission_setting), message.getText().toString());
    }

    @Test
    public void aGrantedPermissionLocatesWithoutTheDialog() {
        // Because the permission is granted before the screen starts, the dialog is never added
        // and the fix comes at once.
        shadowOf(AppHolder.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        idle();

        assertNull(activity.findFragmentByTag("ApplyPositionDialogFragment"));
        assertEquals(1, activity.fixes);
    }
}
