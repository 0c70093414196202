package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.Gift;

import java.util.HashMap;
import java.util.Map;

/** The gift catalog, by gift id; the catalog is loaded again when it is flagged for refresh. */
public class GiftDataManager {
    private static final GiftDataManager INSTANCE = new GiftDataManager();

    private final Map<Integer, Gift> gifts = new HashMap<>();
    private boolean needRefresh;

    public static GiftDataManager getInstance() {
        return INSTANCE;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public Gift findGift(int giftId, int platform) {
        return gifts.get(giftId);
    }
}
