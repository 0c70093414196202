package com.zalveren.miaolive.ui.fragment;

/** Splits a red packet among the room. */
public class RedPacketSplitDialogFragment extends BaseDialogFragment {
}
