/*
 * Hosts the main tabbed screen: updateBottomUI, an override of the base class's hook, clears every
 * tab's selection and then marks the one whose name it receives, and onCreate adds start-up work
 * only for overseas builds. The tab views come from mBinding, which the base class supplies.
 * Callers enter through startActivity, which packs the auto-login flag and an optional deep-link
 * Uri into the Intent.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;
import com.tg.base.util.HttpRequest;
import com.zalveren.miaolive.databinding.HomeActivityBinding;
import com.zalveren.miaolive.majia.base.AppHomeActivity;
import com.zalveren.miaolive.manager.HomeInitManager;
import com.zalveren.miaolive.manager.SkinManager;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.fragment.TouristBindDialogFragment;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.UrlUtil;

public class HomeActivity extends AppHomeActivity {
    /**
     * Resets icon and text of all four tabs so updateBottomUI can select exactly one; a name it
     * doesn't match leaves all four unselected.
     */
    private void clearSelectedTabs() {
        HomeActivityBinding homeActivityBinding = this.mBinding;
        homeActivityBinding.homeIcon.setSelected(false);
        homeActivityBinding.homeText.setSelected(false);
        homeActivityBinding.followIcon.setSelected(false);
        homeActivityBinding.followText.setSelected(false);
        homeActivityBinding.messageIcon.setSelected(false);
        homeActivityBinding.messageText.setSelected(false);
        homeActivityBinding.meIcon.setSelected(false);
        homeActivityBinding.meText.setSelected(false);
    }

    /**
     * Always puts isAutoLogin in the extras, and sets the Intent data only for a non-null Uri, so
     * a plain launch carries no data.
     */
    public static void startActivity(Context context, boolean isAutoLogin, Uri data) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("isAutoLogin", isAutoLogin);
        if (data != null) {
            intent.setData(data);
        }
        context.startActivity(intent);
    }

    @Override
    protected void updateBottomUI(String fragment) {
        clearSelectedTabs();
        HomeActivityBinding homeActivityBinding = this.mBinding;
        // International or overseas builds animate the icon through startAnimation with the
        // matching SkinManager tab type, while other builds only set the icon selected. In both
        // cases fragment must be non-null, since equals is called on it.
        if (AppUtil.isInternational() || AppUtil.isOverseas()) {
            if (fragment.equals("home")) {
                startAnimation(homeActivityBinding.homeIcon, SkinManager.TabType.HOME);
                homeActivityBinding.homeText.setSelected(true);
            } else if (fragment.equals("me")) {
                // In both branches a tourist opening the me or follow tab is shown the bind
                // dialog, and the tab is still selected.
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(this);
                }
                startAnimation(homeActivityBinding.meIcon, SkinManager.TabType.ME);
                homeActivityBinding.meText.setSelected(true);
            } else if (fragment.equals("follow")) {
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(this);
                }
                startAnimation(homeActivityBinding.followIcon, SkinManager.TabType.FOLLOW);
                homeActivityBinding.followText.setSelected(true);
            } else if (fragment.equals("message")) {
                startAnimation(homeActivityBinding.messageIcon, SkinManager.TabType.MESSAGE);
                homeActivityBinding.messageText.setSelected(true);
            }
        } else if (fragment.equals("home")) {
            homeActivityBinding.homeIcon.setSelected(true);
            homeActivityBinding.homeText.setSelected(true);
        } else if (fragment.equals("me")) {
            if (User.get().isTourist()) {
                TouristBindDialogFragment.showBindDialog(this);
            }
            homeActivityBinding.meIcon.setSelected(true);
            homeActivityBinding.meText.setSelected(true);
        } else if (fragment.equals("follow")) {
            if (User.get().isTourist()) {
                TouristBindDialogFragment.showBindDialog(this);
            }
            homeActivityBinding.followIcon.setSelected(true);
            homeActivityBinding.followText.setSelected(true);
        } else if (fragment.equals("message")) {
            homeActivityBinding.messageIcon.setSelected(true);
            homeActivityBinding.messageText.setSelected(true);
        }
        // Runs after every call, even when the name matched no tab.
        refreshMeRedDotState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtil.isOverseas()) {
            HomeInitManager.init();
            // Overseas only: after HomeInitManager.init, the response of this request is read on
            // the main thread and tied to the activity's lifecycle through RxLife.
            HttpRequest.get(UrlUtil.buildUrl("/Pay/Active/PayIp.aspx")).asString().observeOn(AndroidSchedulers.mainThread()).to(RxLife.toMain(this))
                    .subscribe(result -> {
                        // Stores true only for a body of exactly "0"; for example, "1" or "0 "
                        // stores false.
                        PrefsUtil.putBoolean("need_back_mainland", "0".equals(result));
                    });
        }
    }
}
