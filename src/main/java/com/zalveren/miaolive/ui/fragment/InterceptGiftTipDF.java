/*
 * Shows a tip dialog built from a fixed layout. Its one button closes the dialog and passes the
 * gift stored by newInstance to the listener set through setListener.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.listener.DialogListener;
import com.zalveren.miaolive.model.Gift;

/** First-time tip about intercepting a hot gift. */
public class InterceptGiftTipDF extends BaseDialogFragment {
    /**
     * Kept only in a field, not in the arguments.
     */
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

    /**
     * Must be set before the button is tapped; the click calls it without a null check.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /** Its button closes the tip and goes on with the interception. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_gift_tip_ok).setOnClickListener(v -> {
            // The dialog is dismissed first, then the listener is told.
            dismiss();
            listener.onInterceptGiftClick(gift);
        });
    }
}
