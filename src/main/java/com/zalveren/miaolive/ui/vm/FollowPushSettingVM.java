/*
 * Each request's subscription joins one CompositeDisposable, which is cleared with the view model
 * so later answers are dropped. Results are observed on the main thread before they touch
 * LiveData, as setValue requires. Page loads publish through pushListData; switch changes publish
 * nothing and only show a toast on failure.
 */
package com.zalveren.miaolive.ui.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tg.base.util.HttpRequest;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.AnchorPush;
import com.zalveren.miaolive.model.AnchorPushList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.UrlUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The go-live notification settings: pages of followed anchors with their switches, and one
 * anchor's switch changed. A failed page load posts null.
 */
public class FollowPushSettingVM extends ViewModel {
    private final MutableLiveData<AnchorPushList> pushListData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<AnchorPushList> getPushListData() {
        return pushListData;
    }

    /**
     * Each page replaces the LiveData value rather than adding to it, so observers must merge
     * pages themselves.
     */
    public void loadPushList(int page) {
        disposables.add(HttpRequest.get(UrlUtil.getApiUrl("/Follow/PushList"))
                .addQuery("useridx", User.get().getIdx())
                .addQuery("page", page)
                .asResponse(AnchorPushList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pushListData::setValue, e -> {
                    ToastUtil.show(e.getMessage());
                    pushListData.setValue(null);
                }));
    }

    /**
     * Sends push as 1 for on and 0 for off. Success is ignored, and nothing here changes the
     * caller's switch on failure; only the error's message is shown.
     */
    public void changeAnchorPush(AnchorPush anchor, boolean on) {
        disposables.add(HttpRequest.postForm(UrlUtil.getApiUrl("/Follow/SetPush"))
                .add("useridx", User.get().getIdx())
                .add("anchoridx", anchor.getUseridx())
                .add("push", on ? 1 : 0)
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                }, e -> ToastUtil.show(e.getMessage())));
    }

    @Override
    protected void onCleared() {
        // clear disposes every pending request and, unlike dispose, leaves the container usable.
        disposables.clear();
    }
}
