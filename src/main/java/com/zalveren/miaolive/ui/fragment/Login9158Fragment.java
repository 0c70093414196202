/*
 * Reads the account and password fields when the login button is tapped and stops with a toast if
 * either is empty. Otherwise it hides the keyboard and hands both values to the hosting
 * LoginNewActivity, which shows its wait dialog and runs the login. The fields are looked up in
 * onViewCreated, so the click handler relies on the view having been made.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.ui.activity.LoginNewActivity;

/**
 * The account and password login ("9158", the app's own accounts): the account id and its
 * password are logged in over the socket by the host.
 */
public class Login9158Fragment extends BaseFragment {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_9158, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etAccount = view.findViewById(R.id.et_account);
        etPassword = view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_login).setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View button) {
        // Only the account is trimmed; the password is kept as typed. So "  " is refused as an
        // account but passes as a password.
        String idx = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(idx) || TextUtils.isEmpty(password)) {
            ToastUtil.show(R.string.input_account_password);
            return;
        }
        hideKeyboard(button);
        // The cast requires the host to be a LoginNewActivity; any other host throws
        // ClassCastException.
        LoginNewActivity host = (LoginNewActivity) requireActivity();
        host.showWaitDialog();
        host.loginAccount(idx, password);
    }
}
