package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** The room's tool panel, shown over the tool button. */
public class ToolPopup extends PopupWindow {
    public ToolPopup(Context context) {
        super(context);
    }

    /** Hides the panel shown over the view. */
    public void hide(View anchor) {
        if (isShowing()) {
            dismiss();
        }
    }
}
