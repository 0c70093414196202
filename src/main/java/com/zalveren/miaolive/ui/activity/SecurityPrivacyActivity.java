/*
 * Hosts the security settings fragment and acts as its listener, turning each of its callbacks
 * into a system settings screen for this app. On first creation the fragment is added under a
 * fixed tag. After recreation the fragment manager restores the fragment itself, and only the
 * listener is set again on the fragment found by that tag.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.huodong.yanyu.R;
import com.zalveren.page.SecuritySettingFragment;
import com.zalveren.page.SecuritySettingListener;

/**
 * The security and privacy screen: hosts the security settings page and opens the system
 * settings its links ask for.
 */
public class SecurityPrivacyActivity extends BaseActivity implements SecuritySettingListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingInflate(R.layout.activity_security_privacy);
        setTitle(R.string.security_privacy);
        // A null state means a first start; after recreation the fragment manager already holds
        // the restored fragment, so adding here would put a second one in the container.
        if (savedInstanceState == null) {
            SecuritySettingFragment fragment = SecuritySettingFragment.newInstance(getString(R.string.app_name));
            fragment.setListener(this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.security_container, fragment, "SecuritySettingFragment").commit();
        } else {
            SecuritySettingFragment fragment = (SecuritySettingFragment) findFragmentByTag("SecuritySettingFragment");
            if (fragment != null) {
                fragment.setListener(this);
            }
        }
    }

    /** Permissions are granted in the app's system settings. */
    @Override
    public void onSettingClick(int index) {
        openAppSettings();
    }

    @Override
    public void onStatusClick() {
        openAppSettings();
    }

    @Override
    public void onNotificationSettingClick() {
        // Notification settings open on this app's own page, chosen by the package name passed as
        // an extra.
        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
    }

    private void openAppSettings() {
        // The app's details page is addressed by a "package" URI built from this app's package
        // name.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }
}
