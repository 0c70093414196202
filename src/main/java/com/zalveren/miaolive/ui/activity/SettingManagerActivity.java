/*
 * Fills the settings screen: each row gets a title and opens its own screen when tapped, and the
 * log out row shows a confirmation dialog. The screen registers on the event bus and closes itself
 * when an EventDismiss is posted. Nothing else here finishes it, so the dialog's result reaches
 * the screen only through that event.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.ui.activity.ActivityTitle;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ActivitySettingBinding;
import com.zalveren.miaolive.databinding.ItemSettingManagerBinding;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.ui.fragment.LogoutDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings: a row for each of the account's setting screens, and log out.
 */
public class SettingManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingBinding binding = bindingInflate(R.layout.activity_setting);
        row(binding.switchAccount, R.string.switch_account, new Intent(this, SwitchAccountActivity.class));
        row(binding.effectSetting, R.string.effect_setting, new Intent(this, EffectSettingActivity.class));
        row(binding.livePush, R.string.user_play, new Intent(this, LivePushSettingActivity.class));
        row(binding.hideSetting, R.string.hide_setting, new Intent(this, UserHideSettingActivity.class));
        row(binding.securityPrivacy, R.string.security_privacy, new Intent(this, SecurityPrivacyActivity.class));
        // Binding a phone and deleting the account open the same screen; only the boolean passed
        // here tells the two apart.
        row(binding.bindPhone, R.string.bind_phone, PhoneActivity.getIntent(this, false));
        row(binding.deleteAccount, R.string.delete_account, PhoneActivity.getIntent(this, true));
        binding.logout.setTitle(getString(R.string.user_out));
        // The dialog is shown under a fixed tag, and this screen stays open behind it until an
        // EventDismiss arrives.
        binding.logout.getRoot().setOnClickListener(v -> new LogoutDialogFragment().show(getSupportFragmentManager(), "LogoutDialogFragment"));
        eventBusRegister();
    }

    /**
     * Any EventDismiss finishes this screen, whichever part of the app posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismiss event) {
        finish();
    }

    /**
     * Each row's intent is built once in onCreate and reused for every tap on that row.
     */
    private void row(ItemSettingManagerBinding row, int title, Intent screen) {
        row.setTitle(getString(title));
        row.getRoot().setOnClickListener(v -> startActivity(screen));
    }

    @Override
    protected ActivityTitle initTitle() {
        return new ActivityTitle(R.string.settings);
    }
}
