/*
 * Passes dialog_follow_gift_tip to the base constructor. The gift and listener are plain fields,
 * set by newInstance and setListener. The OK button dismisses the tip first and then hands the
 * same gift to the listener's onFollowGiftClick.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

    /** Its button closes the tip and goes on with the follow. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_gift_tip_ok).setOnClickListener(v -> {
            dismiss();
            // The gift handed on is the one given to newInstance. It is not in the arguments, so
            // after recreation by the system it is null.
            listener.onFollowGiftClick(gift);
        });
    }
}
