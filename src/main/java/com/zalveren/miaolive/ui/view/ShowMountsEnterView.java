package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.RoomUser;

/** A user's mount entering the room: who entered, and on which mount, for a few seconds. */
public class ShowMountsEnterView extends FrameLayout {
    private static final int SHOW_MS = 3000;

    private final TextView enterText;
    private final Runnable hide = () -> setVisibility(GONE);

    public ShowMountsEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enterText = new TextView(context);
        enterText.setTextColor(0xFFFFFFFF);
        addView(enterText);
    }

    public void show(RoomUser user, int anchorIdx) {
        enterText.setText(user.getCarsid() == 0 ? getContext().getString(R.string.mount_enter, user.getNickname())
                : getContext().getString(R.string.mount_enter_on, user.getNickname(), user.getCarsid()));
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MS);
    }

    public void stopAnim(int anchorIdx, boolean clear) {
        removeCallbacks(hide);
        setVisibility(GONE);
    }

    public void destroy() {
        animate().cancel();
    }
}
