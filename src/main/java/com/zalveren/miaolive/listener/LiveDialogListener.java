package com.zalveren.miaolive.listener;

/** Told by the pre-live panel when the anchor starts the broadcast. */
public interface LiveDialogListener {
    void onStartLive(int shareMode, boolean localCheck);
}
