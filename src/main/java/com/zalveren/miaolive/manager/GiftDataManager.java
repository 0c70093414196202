/*
 * Keeps the gift catalog in one app-wide instance. Flagging a refresh fetches the list from
 * AccountApi. The result is delivered on the main thread, refills the id map that findGift reads,
 * and is published through the LiveData for observers.
 */
package com.zalveren.miaolive.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.net.AccountApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/** The gift catalog, by gift id; flagged for refresh, it is loaded again from the server. */
public class GiftDataManager {
    private static final GiftDataManager INSTANCE = new GiftDataManager();

    /**
     * A plain HashMap: the only writer shown is onLoaded, which runs on the main thread because of
     * observeOn.
     */
    private final Map<Integer, Gift> gifts = new HashMap<>();
    private final MutableLiveData<List<Gift>> giftList = new MutableLiveData<>(Collections.emptyList());
    private boolean needRefresh;

    public static GiftDataManager getInstance() {
        return INSTANCE;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
        // Passing false only clears the flag and makes no request.
        if (needRefresh) {
            AccountApi.getGiftList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoaded, Throwable::printStackTrace);
        }
    }

    /**
     * Replaces the whole map, so a gift missing from the new list is no longer found. Where two
     * gifts share an id, the later one wins.
     */
    private void onLoaded(List<Gift> list) {
        gifts.clear();
        for (Gift gift : list) {
            gifts.put(gift.getGiftId(), gift);
        }
        needRefresh = false;
        giftList.setValue(list);
    }

    /** The catalog in its order, told anew when it loads. */
    public LiveData<List<Gift>> getGiftList() {
        return giftList;
    }

    /**
     * platform plays no part in the lookup. An id not in the catalog, or any id before the first
     * load, gives null.
     */
    public Gift findGift(int giftId, int platform) {
        return gifts.get(giftId);
    }
}
