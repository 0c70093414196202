package com.zalveren.miaolive.ui.fragment.drawlottery.banner;

/** Told when the room's current lottery changes or ends, so the banner follows. */
public interface LotteryListener {
    void onUpdate();

    void onDelete();
}
