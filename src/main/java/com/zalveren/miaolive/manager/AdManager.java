/*
 * Gives one shared instance whose loadAds builds a GET to the API's banner path and maps the
 * response to AdListData, returned as an Observable.
 */
package com.zalveren.miaolive.manager;

import com.tg.base.util.HttpRequest;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.util.UrlUtil;

import io.reactivex.rxjava3.core.Observable;

/**
 * The home page's ads.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The home page's banner ads. */
    public Observable<AdListData> loadAds() {
        return HttpRequest.get(UrlUtil.getApiUrl("/Ad/Banner")).asResponse(AdListData.class);
    }
}
