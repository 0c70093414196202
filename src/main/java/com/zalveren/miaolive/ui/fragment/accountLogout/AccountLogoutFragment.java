/*
 * Screen for applying to delete the account. onViewCreated reads the nextTip argument and makes
 * the submit button open a ConfirmDialogFragment. On confirm, an empty tip sends the logoutAccount
 * request, and a non-empty tip is shown as a toast and blocks the request. A successful response
 * swaps this screen for LogoutCheckingFragment in the parent's content container. A failure shows
 * a toast.
 */
package com.zalveren.miaolive.ui.fragment.accountLogout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.FragmentAccountLogoutBinding;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.ConfirmDialogFragment;

public class AccountLogoutFragment extends BaseFragment {
    private FragmentAccountLogoutBinding binding;

    private void submitLogoutRequest() {
        // The request always sends the fixed arguments 2 and an empty string. The disposable is
        // registered with the fragment, and RxLife.toMain ties the result to this fragment on the
        // main thread.
        addDisposable(AccountApi.logoutAccount(2, "").to(RxLife.toMain(this)).subscribe(res -> this.showLogoutChecking(res), throwable -> {
            // 112: the verification code was rejected
            if ("112".equals(throwable.getLocalizedMessage())) {
                ToastUtil.show("验证码错误");
            } else {
                ToastUtil.show(throwable.getMessage());
            }
        }));
    }

    private void showLogoutChecking(String res) throws Throwable {
        // The response can arrive after the fragment is detached. getParentFragmentManager throws
        // IllegalStateException when there is no fragment manager, so the swap is skipped then.
        if (isAdded()) {
            LogoutCheckingFragment fg = new LogoutCheckingFragment();
            // No addToBackStack call is made, so pressing back does not bring this form back after
            // the swap.
            getParentFragmentManager().beginTransaction().replace(R.id.edit_content_layout, fg, LogoutCheckingFragment.class.getSimpleName()).commit();
        }
    }

    private void showLogoutConfirm(String nextTip, View v) {
        String hint = "提交注销申请并审核通过后，账号将被永久注销，无法恢复，是否确认申请？";
        // Using the child fragment manager ties the dialog's lifetime to this fragment instead of
        // the activity.
        ConfirmDialogFragment df = ConfirmDialogFragment.newInstance(hint, "确认申请", "我再想想");
        df.showDialog(this.getChildFragmentManager());
        df.setListener(new ConfirmDialogFragment.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Example: newInstance(null) stores null, onViewCreated turns it into "", and
                // confirm submits. newInstance("x") makes confirm only toast "x".
                if (TextUtils.isEmpty(nextTip)) {
                    AccountLogoutFragment.this.submitLogoutRequest();

                } else {
                    ToastUtil.show(nextTip);
                }

            }

            @Override
            public void onCancel() {
                // Only the cancel path dismisses the dialog explicitly here.
                df.dismiss();
            }
        });
    }

    public static AccountLogoutFragment newInstance(String nextTip) {
        Bundle args = new Bundle();
        // A null nextTip is stored as is. Bundle.getString with a default returns "" for both a
        // null value and a missing key.
        args.putString("nextTip", nextTip);
        AccountLogoutFragment fragment = new AccountLogoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_logout, container, false);
        return this.binding.getRoot();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is dereferenced directly, so this requires creation through newInstance,
        // which always sets a Bundle.
        String nextTip = getArguments().getString("nextTip", "");
        this.binding.submitButton.setOnClickListener(click -> this.showLogoutConfirm(nextTip, click));
    }

}
