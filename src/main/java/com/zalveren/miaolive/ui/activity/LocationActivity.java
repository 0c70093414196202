package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.Nullable;

import b.s.a.b_2;

import com.baidu.location.BDLocation;
import com.baidu.location.c_2;
import com.huodong.yanyu.R;
import com.permissionx.guolindev.request.m;
import com.permissionx.guolindev.request.n;
import com.zalveren.miaolive.util.LocationUtil;
import com.zalveren.page.ApplyPositionDialogFragment;
import com.zalveren.page.SecurityCallback;

import java.util.List;

/**
 * Base for screens that need a location fix. Subclasses get locationSuccess, or can override
 * isRequestLocation to return false and skip the whole flow.
 */
public abstract class LocationActivity extends BaseActivity {

    private void startLocation() {
        LocationUtil.init(this);

        LocationUtil.requestLocation(new c_2() {

            @Override
            public void c(BDLocation bdLocation) {
                // Posted to the UI thread so locationSuccess always runs there, whatever thread
                // delivers the fix.
                runOnUiThread(() -> locationSuccess());
            }
        });
    }

    protected abstract void locationSuccess();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When false, neither the explanation dialog nor location starts.
        if (!isRequestLocation()) {
            return;
        }

        boolean check = b_2.c(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!check) {
            showPositionDialog();
        } else {
            startLocation();
        }
    }

    protected boolean isRequestLocation() {
        return true;
    }

    /**
     * The system permission request is made from the dialog's onCancel, and onConfirm does
     * nothing. Location starts only if every requested permission is granted. On denial,
     * locationSuccess is never called.
     */
    public void showPositionDialog() {
        ApplyPositionDialogFragment applyPositionDialogFragment = new ApplyPositionDialogFragment();
        applyPositionDialogFragment.setSecurityCallback(new SecurityCallback() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                b_2.b(LocationActivity.this)
                        .b(Manifest.permission.ACCESS_FINE_LOCATION)
                        .j((scope, list) -> explainLocationPermission(scope, list))
                        .k((scope, list) -> explainSettingPermission(scope, list))
                        .m((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));
            }

            private void explainLocationPermission(m scope, List<String> deniedList) {
                scope.a(deniedList, getString(R.string.location_permission_explanation),
                        getString(R.string.ok), getString(R.string.cancel));
            }

            private void explainSettingPermission(n scope, List<String> deniedList) {
                scope.a(deniedList,
                        getString(R.string.permission_setting),
                        getString(R.string.ok),
                        getString(R.string.cancel));
            }

            private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    startLocation();
                }
            }
        });
        applyPositionDialogFragment.showApplyDialog(getSupportFragmentManager());
    }
}
