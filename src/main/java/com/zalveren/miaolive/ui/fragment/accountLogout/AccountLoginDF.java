/*
 * Shows the outcome of an account logout as a non-cancelable dialog. newInstance packs a status
 * code and a message into the arguments. onViewCreated reads them back, picks the success or
 * failure title, fills in the message and wires the confirm button. Confirming with status 1 ends
 * the session before closing the dialog; any other status only closes it.
 */
package com.zalveren.miaolive.ui.fragment.accountLogout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.LayoutAccountLogoutBinding;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

public class AccountLoginDF extends BaseDialogFragment {
    private LayoutAccountLogoutBinding binding;
    /**
     * Value 1 selects the success title and makes confirm call logout. Any other value, including
     * the 0 it keeps when no arguments exist, only dismisses.
     */
    private int status;

    private void onConfirmClick(View v) {
        if (this.status == 1) {
            // Logout runs before dismiss, and the dialog is still attached during the click, so
            // getActivity supplies the context.
            UserSessionManager.getInstance(getActivity()).logout();
            dismiss();
        } else {
            dismiss();
        }
    }

    public static AccountLoginDF newInstance(int status, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("msg", msg);
        AccountLoginDF fragment = new AccountLoginDF();
        // With cancel disabled, back presses and outside touches do nothing, so the confirm button
        // is the only way to close the dialog.
        fragment.setCancelable(false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.layout_account_logout, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, no title, message or click listener is set, and status stays 0.
        if (arguments != null) {
            this.status = arguments.getInt("status");
            String msg = arguments.getString("msg");
            this.binding.titleText.setText(this.status == 1 ? R.string.account_logout_success : R.string.account_logout_fail);
            this.binding.messageText.setText(msg);
            this.binding.confirmButton.setOnClickListener(v -> this.onConfirmClick(v));
        }
    }
}
