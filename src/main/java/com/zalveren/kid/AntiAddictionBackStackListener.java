package com.zalveren.kid;

import androidx.fragment.app.FragmentManager;

import com.zalveren.kid.view.KidView;

/**
 * Keeps the anti-addiction screen's title in step with its back stack: a page pushed over the lock
 * (e.g. "找回密码") shows the title bar with its name; back on the lock the title bar is hidden again.
 */
public class AntiAddictionBackStackListener implements FragmentManager.OnBackStackChangedListener {
    private final FragmentManager fragmentManager;
    private final KidView kidView;

    public AntiAddictionBackStackListener(FragmentManager fragmentManager, KidView kidView) {
        this.fragmentManager = fragmentManager;
        this.kidView = kidView;
    }

    @Override
    public void onBackStackChanged() {
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            kidView.titleChange("防沉迷提示");
            kidView.showTitle(false);
        } else {
            kidView.titleChange(fragmentManager.getBackStackEntryAt(count - 1).getName());
            kidView.showTitle(true);
        }
    }
}
