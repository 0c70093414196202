/*
 * Shows one VIP entry at a time in a full-width banner. showFullEnter(user) stores the user as
 * pending, and the no-argument form shows it and schedules the end runnable to hide the banner
 * after SHOW_MILLIS. showFull tells callers whether a banner is up.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.RoomUser;

/** The full-width entry effect of a VIP entering the room: who entered, for a few seconds. */
public class FullEnterView extends FrameLayout {
    private static final long SHOW_MILLIS = 3000;
    private final TextView nameView;
    /**
     * Kept in a field so removeCallbacks can find the same instance; it resets showFull as it
     * hides.
     */
    private final Runnable end = () -> {
        showFull = false;
        setVisibility(GONE);
    };
    private boolean showFull;
    private RoomUser pending;

    public FullEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xCC9C27B0);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.WHITE);
        nameView.setPadding(0, 16, 0, 16);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isShowFull() {
        return showFull;
    }

    /** Shows this user's entry. */
    public void showFullEnter(RoomUser user) {
        pending = user;
        showFullEnter();
    }

    /** Shows the entry waiting to be shown, if there is one. */
    public void showFullEnter() {
        if (pending == null) {
            return;
        }
        nameView.setText(getContext().getString(R.string.vip_enter, pending.getNickname()));
        pending = null;
        showFull = true;
        setVisibility(VISIBLE);
        // Cancelling the earlier timer first gives a second entry within 3000 ms its own full 3000
        // ms, rather than being cut short by the first one's hide.
        removeCallbacks(end);
        postDelayed(end, SHOW_MILLIS);
    }

    public void stopAnim() {
        // Clears only the flag; the banner stays visible until the posted end runnable hides it.
        showFull = false;
    }

    public void clearVipList() {
        showFull = false;
    }
}
