package com.zalveren.miaolive.majia.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.MobileActivity;
import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.kid.KidManager;
import com.zalveren.kid.view.KidActivity;
import com.zalveren.miaolive.databinding.HomeActivityBinding;
import com.zalveren.miaolive.im.fragment.MessageHomeFragment;
import com.zalveren.miaolive.manager.SkinManager;
import com.zalveren.miaolive.model.FollowedUpPhone;
import com.zalveren.miaolive.model.GuardExpireInfo;
import com.zalveren.miaolive.model.TouristLoginSuccess;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VipChargePopup;
import com.zalveren.miaolive.ui.fragment.HomeFragment;
import com.zalveren.miaolive.ui.fragment.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen's base: the bottom tabs home, follow, message and me. A tab tapped shows its page
 * and is marked as chosen (updateBottomUI); home is chosen at start. As the outermost screen it
 * starts kid mode for the user and its daily tip check.
 */
public abstract class AppHomeActivity extends MobileActivity {
    protected HomeActivityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.home_activity);
        mBinding.homeTab.setOnClickListener(v -> switchTab("home"));
        mBinding.followTab.setOnClickListener(v -> switchTab("follow"));
        mBinding.messageTab.setOnClickListener(v -> switchTab("message"));
        mBinding.meTab.setOnClickListener(v -> switchTab("me"));
        switchTab("home");
        KidManager.INSTANCE.init(0, getString(R.string.app_name), String.valueOf(User.get().getIdx()), getString(R.string.kid_email), KidActivity.class);
        KidManager.INSTANCE.checkAndShowTip(this, getSupportFragmentManager(), null);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowedUpPhone notice) {
        ToastUtil.show(notice.getMsg());
    }

    /** The guard-expiry notice, shown once: it is taken off the bus. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventGuard(GuardExpireInfo info) {
        EventBus.getDefault().removeStickyEvent(info);
        ToastUtil.show(info.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipChargePopup popup) {
        ToastUtil.show(popup.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouristLoginSuccess success) {
        refreshMeRedDotState();
    }

    /** Shows the tab's page, kept once made, and marks the tab. */
    private void switchTab(String tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment page : fm.getFragments()) {
            if (page.getId() == R.id.home_container) {
                transaction.hide(page);
            }
        }
        Fragment page = fm.findFragmentByTag(tab);
        if (page != null) {
            transaction.show(page);
        } else if ((page = newPage(tab)) != null) {
            transaction.add(R.id.home_container, page, tab);
        }
        transaction.commitNowAllowingStateLoss();
        updateBottomUI(tab);
    }

    /** The page of a tab; the follow tab names none. */
    private static Fragment newPage(String tab) {
        switch (tab) {
            case "home":
                return new HomeFragment();
            case "message":
                return new MessageHomeFragment();
            case "me":
                return new MeFragment();
            default:
                return null;
        }
    }

    /** Marks the tab named "home", "follow", "message" or "me" as the chosen one. */
    protected abstract void updateBottomUI(String fragment);

    /** Marks a tab's icon as chosen with its skin's animation. */
    protected void startAnimation(View icon, SkinManager.TabType type) {
        icon.setSelected(true);
        Animation animation = SkinManager.getInstance().getTabAnimation(type);
        if (animation != null) {
            icon.startAnimation(animation);
        }
    }

    /** The me tab's red dot: a tourist still has an account to bind. */
    protected void refreshMeRedDotState() {
        mBinding.meRedDot.setVisibility(User.get().isTourist() ? View.VISIBLE : View.GONE);
    }
}
