package com.zalveren.kid;

import androidx.fragment.app.FragmentManager;

import com.zalveren.kid.view.KidView;

/**
 * Keeps the kid-mode screen's title in step with its back stack: the name of the top entry (e.g.
 * "设置密码"), or "青少年模式" once the first page is shown again.
 */
public class EnterKidBackStackListener implements FragmentManager.OnBackStackChangedListener {
    private final FragmentManager fragmentManager;
    private final KidView kidView;

    public EnterKidBackStackListener(FragmentManager fragmentManager, KidView kidView) {
        this.fragmentManager = fragmentManager;
        this.kidView = kidView;
    }

    @Override
    public void onBackStackChanged() {
        int count = fragmentManager.getBackStackEntryCount();
        String name = count == 0 ? null : fragmentManager.getBackStackEntryAt(count - 1).getName();
        kidView.titleChange(name != null ? name : "青少年模式");
    }
}
