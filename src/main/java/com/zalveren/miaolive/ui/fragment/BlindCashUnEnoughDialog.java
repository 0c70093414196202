package com.zalveren.miaolive.ui.fragment;

import com.huodong.yanyu.R;

/** Tells the viewer their cash is too low to open a blind box. */
public class BlindCashUnEnoughDialog extends BaseDialogFragment {
    public BlindCashUnEnoughDialog() {
        super(R.layout.dialog_blind_cash_un_enough);
    }
}
