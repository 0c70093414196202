package com.zalveren.miaolive.ui.fragment;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.listener.DialogListener;
import com.zalveren.miaolive.model.Gift;

/** First-time tip about intercepting a hot gift. */
public class InterceptGiftTipDF extends BaseDialogFragment {
    private Gift gift;
    private DialogListener listener;

    public InterceptGiftTipDF() {
        super(R.layout.dialog_intercept_gift_tip);
    }

    public static InterceptGiftTipDF newInstance(Gift gift) {
        InterceptGiftTipDF df = new InterceptGiftTipDF();
        df.gift = gift;
        return df;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }
}
