/*
 * Base for screens that need a device location: on create it starts a location request when
 * fine-location permission is held, and otherwise shows an explanation dialog whose cancel
 * callback asks for the permission through PermissionX. Subclasses implement locationSuccess,
 * which runs on the UI thread once a location arrives, and can override isRequestLocation to skip
 * all of this.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.permissionx.guolindev.PermissionX;

import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;
import com.huodong.yanyu.R;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zalveren.miaolive.util.LocationUtil;
import com.zalveren.page.ApplyPositionDialogFragment;
import com.zalveren.page.SecurityCallback;

import java.util.List;

public abstract class LocationActivity extends BaseActivity {

    private void startLocation() {
        LocationUtil.init(this);

        LocationUtil.requestLocation(new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The received location is not passed on; runOnUiThread lets locationSuccess touch
                // views, whichever thread delivers the callback.
                runOnUiThread(() -> locationSuccess());
            }
        });
    }

    protected abstract void locationSuccess();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early leaves location untouched; the default implementation returns true.
        if (!isRequestLocation()) {
            return;
        }

        boolean locationGranted = PermissionX.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!locationGranted) {
            showPositionDialog();
        } else {
            startLocation();
        }
    }

    protected boolean isRequestLocation() {
        return true;
    }

    public void showPositionDialog() {
        ApplyPositionDialogFragment applyPositionDialogFragment = new ApplyPositionDialogFragment();
        // Only onCancel starts the permission request; onConfirm has an empty body.
        applyPositionDialogFragment.setSecurityCallback(new SecurityCallback() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // PermissionX shows the reason dialog when the request should be explained, and a
                // go-to-settings dialog when the permission can only be granted from system
                // settings.
                PermissionX.init(LocationActivity.this)
                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                        .onExplainRequestReason((scope, list) -> explainLocationPermission(scope, list))
                        .onForwardToSettings((scope, list) -> explainSettingPermission(scope, list))
                        .request((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));
            }

            private void explainLocationPermission(ExplainScope scope, List<String> deniedList) {
                scope.showRequestReasonDialog(deniedList, getString(R.string.location_permission_explanation),
                        getString(R.string.ok), getString(R.string.cancel));
            }

            private void explainSettingPermission(ForwardScope scope, List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList,
                        getString(R.string.permission_setting),
                        getString(R.string.ok),
                        getString(R.string.cancel));
            }

            private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                // Location starts only when every requested permission is granted; a denial ends
                // the flow with no callback to the subclass.
                if (allGranted) {
                    startLocation();
                }
            }
        });
        applyPositionDialogFragment.showApplyDialog(getSupportFragmentManager());
    }
}
