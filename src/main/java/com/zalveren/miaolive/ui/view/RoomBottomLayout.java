package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The room's bottom bar of buttons; the font size of the chat list above it is set through it. */
public class RoomBottomLayout extends LinearLayout {
    public RoomBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the font size of the chat list beside the bar. */
    public void setFontSize(int fontSize) {
        PublicMessageRecyclerView list = ((View) getParent()).findViewById(com.huodong.yanyu.R.id.recycler_message);
        if (list != null) {
            list.setFontSize(fontSize);
        }
    }
}
