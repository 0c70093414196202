package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.ActivityTitle;
import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.LogoutStatus;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.PhoneActionCheckQuestionFragment;
import com.zalveren.miaolive.ui.fragment.accountLogout.AccountLoginDF;
import com.zalveren.miaolive.ui.fragment.accountLogout.AccountLogoutFragment;
import com.zalveren.miaolive.ui.fragment.accountLogout.LogoutCheckingFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host of the account pages, in its edit_content_layout: the phone-binding steps, or the
 * account deletion, whose page follows the state of the account's deletion application.
 */
public class PhoneActivity extends BaseActivity {

    /** The phone-binding steps, or with delete the account deletion. */
    public static Intent getIntent(Context context, boolean delete) {
        return new Intent(context, PhoneActivity.class).putExtra("delete", delete);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        eventBusRegister();
        // A recreated screen gets its page back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra("delete", false)) {
            addDisposable(AccountApi.getLogoutStatus().to(RxLife.toMain(this)).subscribe(this::showLogoutStatus, this::onLogoutStatusError));
        } else {
            show(new PhoneActionCheckQuestionFragment());
        }
    }

    /**
     * An application under review (0) shows the checking page; a reviewed one its result, a refused
     * one over the page to apply again.
     */
    private void showLogoutStatus(LogoutStatus status) {
        if (status.getStatus() == 0) {
            show(new LogoutCheckingFragment());
        } else {
            AccountLoginDF result = AccountLoginDF.newInstance(status.getStatus(), status.getMsg());
            if (status.getStatus() == 1) {
                // An approval is all this screen shows: closing it closes the screen.
                result.setOnDismissListener(tag -> finish());
            } else {
                show(AccountLogoutFragment.newInstance(""));
            }
            result.showDialog(getSupportFragmentManager());
        }
    }

    private void onLogoutStatusError(Throwable throwable) {
        // 115: the account has made no application, so the page to apply opens
        if ("115".equals(throwable.getLocalizedMessage())) {
            show(AccountLogoutFragment.newInstance(""));
        } else {
            ToastUtil.show(throwable.getMessage());
        }
    }

    /** The phone action is done: the screen closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneAction action) {
        finish();
    }

    private void show(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.edit_content_layout, page).commitAllowingStateLoss();
    }

    @Override
    protected ActivityTitle initTitle() {
        return new ActivityTitle(getIntent().getBooleanExtra("delete", false) ? R.string.delete_account : R.string.bind_phone);
    }
}
