package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.RoomUser;

/** A user's mount entering the room. */
public class ShowMountsEnterView extends FrameLayout {

    public ShowMountsEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(RoomUser user, int anchorIdx) {
        setVisibility(VISIBLE);
    }

    public void stopAnim(int anchorIdx, boolean clear) {
        setVisibility(GONE);
    }

    public void destroy() {
        animate().cancel();
    }
}
