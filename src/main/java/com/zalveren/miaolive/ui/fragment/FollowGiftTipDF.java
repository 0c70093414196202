package com.zalveren.miaolive.ui.fragment;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.listener.DialogListener;
import com.zalveren.miaolive.model.Gift;

/** First-time tip about following a hot gift. */
public class FollowGiftTipDF extends BaseDialogFragment {
    private Gift gift;
    private DialogListener listener;

    public FollowGiftTipDF() {
        super(R.layout.dialog_follow_gift_tip);
    }

    public static FollowGiftTipDF newInstance(Gift gift) {
        FollowGiftTipDF df = new FollowGiftTipDF();
        df.gift = gift;
        return df;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }
}
