package com.zalveren.miaolive.ui.fragment.drawlottery.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.RoomTurnInfo;

import java.util.ArrayList;
import java.util.List;

/** The room's lottery banner, turning through the room's running lotteries. */
public class LotteryBanner extends FrameLayout {

    /** Told which lottery was tapped. */
    public interface OnBannerClickListener {
        void onBannerClick(RoomTurnInfo info);
    }

    private final List<RoomTurnInfo> items = new ArrayList<>();
    private int currentPos;
    private boolean canLoop;
    private boolean turning;

    public LotteryBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyData(List<RoomTurnInfo> data) {
        items.clear();
        items.addAll(data);
        currentPos = 0;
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
        invalidate();
    }

    public void deletLotteryItem() {
        if (currentPos < items.size()) {
            items.remove(currentPos);
        }
        currentPos = 0;
        if (items.isEmpty()) {
            setVisibility(GONE);
        }
    }
}
