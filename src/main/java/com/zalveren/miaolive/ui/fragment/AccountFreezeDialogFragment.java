/*
 * newInstance stores only the freeze type in the arguments. onCreateView picks the text: a string
 * under "user_block_content" if the arguments hold one, otherwise account_frozen formatted with
 * the type. The OK button only dismisses the dialog.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;

/**
 * Tells the user the account is blocked or frozen: the server's reason ("user_block_content"), or
 * the freeze type's message.
 */
public class AccountFreezeDialogFragment extends BaseDialogFragment {

    public static AccountFreezeDialogFragment newInstance(int type) {
        AccountFreezeDialogFragment df = new AccountFreezeDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_account_freeze, container, false);
        // Without arguments an empty bundle is read instead, so the content lookup finds null and
        // the type reads as 0.
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        String content = args.getString("user_block_content");
        if (content == null) {
            // newInstance never puts "user_block_content", so a dialog made by it lands here
            // unless that key is added later. For example, type 2 formats account_frozen with 2.
            content = getString(R.string.account_frozen, args.getInt("type"));
        }
        ((TextView) view.findViewById(R.id.tv_freeze_content)).setText(content);
        // dismissAllowingStateLoss lets the button close the dialog even after the host has saved
        // its state, where plain dismiss would throw.
        view.findViewById(R.id.btn_freeze_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
