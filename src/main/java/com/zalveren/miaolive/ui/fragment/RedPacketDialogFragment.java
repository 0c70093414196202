package com.zalveren.miaolive.ui.fragment;

/** A room's red packet. */
public class RedPacketDialogFragment extends BaseDialogFragment {

    public void closeDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
