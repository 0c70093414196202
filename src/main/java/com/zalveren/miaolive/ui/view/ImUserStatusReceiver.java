package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.widget.PopupWindow;

/** The user card shown over the room. */
public class ImUserStatusReceiver extends PopupWindow {

    public ImUserStatusReceiver(Context context) {
        super(context);
    }
}
