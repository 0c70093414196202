package com.zalveren.miaolive.majia.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.app.ui.activity.MobileActivity;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.HomeActivityBinding;
import com.zalveren.miaolive.manager.SkinManager;
import com.zalveren.miaolive.model.User;

/**
 * The home screen's base: the bottom tabs home, follow, message and me. A tab tapped is shown as
 * chosen (updateBottomUI); home is chosen at start.
 */
public abstract class AppHomeActivity extends MobileActivity {
    protected HomeActivityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.home_activity);
        mBinding.homeTab.setOnClickListener(v -> updateBottomUI("home"));
        mBinding.followTab.setOnClickListener(v -> updateBottomUI("follow"));
        mBinding.messageTab.setOnClickListener(v -> updateBottomUI("message"));
        mBinding.meTab.setOnClickListener(v -> updateBottomUI("me"));
        updateBottomUI("home");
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
