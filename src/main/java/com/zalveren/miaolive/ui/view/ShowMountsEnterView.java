package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EnterRoom39;

import org.greenrobot.eventbus.EventBus;

/**
 * A user's mount entering the room: who entered, and on which mount, for a few seconds. The room is
 * told the start and the end of each entry with the user's level (EnterRoom39).
 */
public class ShowMountsEnterView extends FrameLayout {
    private static final int SHOW_MS = 3000;

    private final TextView enterText;
    private final Runnable hide = () -> stopAnim(0, false);
    /** The level of the user whose entry shows, -1 while none does. */
    private int level = -1;

    public ShowMountsEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enterText = new TextView(context);
        enterText.setTextColor(0xFFFFFFFF);
        addView(enterText);
    }

    public void show(RoomUser user, int anchorIdx) {
        stopAnim(anchorIdx, false);
        enterText.setText(user.getCarsid() == 0 ? getContext().getString(R.string.mount_enter, user.getNickname())
                : getContext().getString(R.string.mount_enter_on, user.getNickname(), user.getCarsid()));
        setVisibility(VISIBLE);
        postDelayed(hide, SHOW_MS);
        level = user.getLevel();
        EventBus.getDefault().post(new EnterRoom39(level, false));
    }

    public void stopAnim(int anchorIdx, boolean clear) {
        removeCallbacks(hide);
        if (level != -1) {
            EventBus.getDefault().post(new EnterRoom39(level, true));
            level = -1;
        }
        setVisibility(GONE);
    }

    public void destroy() {
        animate().cancel();
    }
}
