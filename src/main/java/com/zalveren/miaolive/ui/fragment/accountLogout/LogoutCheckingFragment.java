/*
 * Static screen shown once an account deletion request has been submitted. It inflates
 * fragment_logout_checking through data binding and returns the root view, with no state,
 * arguments or listeners.
 */
package com.zalveren.miaolive.ui.fragment.accountLogout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentLogoutCheckingBinding;

public class LogoutCheckingFragment extends BaseFragment {
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process death or a configuration change.
     */
    public LogoutCheckingFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is not kept, so later code can reach child views only through the returned
        // root.
        return ((FragmentLogoutCheckingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_logout_checking, container, false)).getRoot();
    }
}
