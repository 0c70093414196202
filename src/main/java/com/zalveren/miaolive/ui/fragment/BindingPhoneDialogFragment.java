package com.zalveren.miaolive.ui.fragment;

import com.huodong.yanyu.R;

/** Asks the user to bind a phone number before recharging. */
public class BindingPhoneDialogFragment extends BaseDialogFragment {
    public BindingPhoneDialogFragment() {
        super(R.layout.dialog_binding_phone);
    }
}
