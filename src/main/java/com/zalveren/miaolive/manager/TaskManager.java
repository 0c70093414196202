/*
 * Makes the startup ad request. getStartupAds returns an Observable of the /Ad/Startup response,
 * parsed as AdListData.
 */
package com.zalveren.miaolive.manager;

import com.tg.base.util.HttpRequest;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.util.UrlUtil;

import io.reactivex.rxjava3.core.Observable;

public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** The ads to show at start. */
    public Observable<AdListData> getStartupAds() {
        return HttpRequest.get(UrlUtil.getApiUrl("/Ad/Startup")).asResponse(AdListData.class);
    }
}
