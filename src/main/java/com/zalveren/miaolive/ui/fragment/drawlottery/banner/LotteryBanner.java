/*
 * A view that shows one lottery from a list as its prize plus the minutes and seconds left.
 * setMyData replaces the list and starts a one-second countdown, which lowers each item's positive
 * remaining time by one and redraws the shown item; detaching from the window stops it. A tap
 * reports the shown item. Deleting the shown item falls back to the first one and hides the banner
 * when none remain.
 */
package com.zalveren.miaolive.ui.fragment.drawlottery.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.RoomTurnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's lottery banner, turning through the room's running lotteries: the prize and the time to
 * its draw, which counts down each second.
 */
public class LotteryBanner extends FrameLayout {

    /** Told which lottery was tapped. */
    public interface OnBannerClickListener {
        void onBannerClick(RoomTurnInfo info);
    }

    /**
     * currentPos indexes this list; each read checks it against the size, so a position past the
     * end shows empty text and ignores taps.
     */
    private final List<RoomTurnInfo> items = new ArrayList<>();
    private int currentPos;
    private boolean canLoop;
    private boolean turning;
    private final TextView textView;
    /**
     * The Runnable reposts itself on every run, so one posted chain keeps ticking until
     * removeCallbacks stops it.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            for (RoomTurnInfo item : items) {
                LotteryDrawModel model = item.getModel();
                // Items without a model, or already at zero, are left alone, so the time never
                // goes below zero.
                if (model != null && model.getLeftTime() > 0) {
                    model.setLeftTime(model.getLeftTime() - 1);
                }
            }
            showCurrent();
            postDelayed(this, 1000);
        }
    };

    public LotteryBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xCCFF5722);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMyData(List<RoomTurnInfo> data) {
        items.clear();
        items.addAll(data);
        currentPos = 0;
        showCurrent();
        // Removing the pending tick first keeps a single chain alive; without it, each setMyData
        // call would add one more decrement per second.
        removeCallbacks(countdown);
        postDelayed(countdown, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(countdown);
        super.onDetachedFromWindow();
    }

    private void showCurrent() {
        LotteryDrawModel model = currentPos < items.size() ? items.get(currentPos).getModel() : null;
        // The countdown lowers the value by one each second, so it reads as seconds: 125 shows as
        // 2 minutes and 5 seconds.
        textView.setText(model == null ? "" : getContext().getString(R.string.lottery_banner,
                model.getPrize(), model.getLeftTime() / 60, model.getLeftTime() % 60));
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        setOnClickListener(v -> {
            if (currentPos < items.size()) {
                listener.onBannerClick(items.get(currentPos));
            }
        });
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setFirstItemPos(int position) {
        currentPos = position;
        showCurrent();
    }

    public void setPointViewVisible(boolean visible) {
    }

    public void startTurning(int intervalSeconds, int count) {
        turning = true;
    }

    public void stopTurning() {
        turning = false;
    }

    public void notifyLotteryItem() {
        showCurrent();
    }

    public void deletLotteryItem() {
        // Guards against an empty list or an out-of-range position; either way the view resets to
        // the first item.
        if (currentPos < items.size()) {
            items.remove(currentPos);
        }
        currentPos = 0;
        showCurrent();
        if (items.isEmpty()) {
            setVisibility(GONE);
        }
    }
}
