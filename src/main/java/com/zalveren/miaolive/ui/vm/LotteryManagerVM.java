/*
 * Pages through the user's prize management list and keeps the accumulated items in listLiveData.
 * initData and refresh restart at page 1, and loadMore asks for the next page until page passes
 * totalPage. Each response is appended to the list held by the LiveData, which a first-page
 * response clears first, and page advances only after a successful response.
 */
package com.zalveren.miaolive.ui.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.huodong.yanyu.R;
import com.tg.base.model.PageList;
import com.tg.base.net.callback.ResponseTransformer;
import com.tg.base.util.HttpRequest;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.base.ListViewModel;
import com.zalveren.miaolive.model.LotteryManagerItem;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.EmptyCheckUtils;
import com.zalveren.miaolive.util.UrlUtil;

import java.util.ArrayList;

public class LotteryManagerVM extends ListViewModel {

    private MutableLiveData<ArrayList<LotteryManagerItem>> listLiveData = new MutableLiveData<>();

    public LotteryManagerVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData() {
        page = 1;
        requestPage(page);
    }

    @Override
    public void refresh() {
        initData();
    }

    @Override
    public boolean loadMore() {
        // After the last page, for example page 4 with totalPage 3, a toast is shown and nothing
        // is requested.
        if (page > totalPage) {
            ToastUtil.show(R.string.already_bottom);
            return false;
        }
        return requestPage(page);
    }

    private boolean requestPage(int page) {
        // The previous subscription is cleared first, so an older response is not meant to append
        // after a newer request starts.
        clearDisposable();

        return addDisposable(HttpRequest.create(UrlUtil.getUrl("/Prize/PrizeManageList"))
                .addQuery("useridx", User.get().getIdx())
                .addQuery("page", page)
                .asResponsePageList(LotteryManagerItem.class)
                .compose(new ResponseTransformer<>(new PageList<LotteryManagerItem>()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPageLoaded, this::onLoadError));
    }

    private boolean onLoadError(Throwable throwable) {
        // Re-posts the current items unchanged, so observers see an update even when the load
        // failed.
        listLiveData.setValue(getItems());
        return false;
    }

    private void onPageLoaded(PageList<LotteryManagerItem> pageList) {
        totalPage = pageList.getTotalPage();

        ArrayList<LotteryManagerItem> lotteryManagerItems = getItems();

        // Tests the field, not the requested page, so a first-page response replaces the old items
        // while later pages append.
        if (page == 1) {
            lotteryManagerItems.clear();
        }

        EmptyCheckUtils.safeAddAll(lotteryManagerItems, pageList.getList());
        listLiveData.setValue(lotteryManagerItems);

        page++;
    }

    @NonNull
    public ArrayList<LotteryManagerItem> getItems() {
        // Returns the LiveData's own list, which onPageLoaded changes in place, or a new empty
        // list when nothing has been posted yet.
        ArrayList<LotteryManagerItem> lotteryManagerItems = listLiveData.getValue();
        if (lotteryManagerItems == null) {
            lotteryManagerItems = new ArrayList<>();
        }
        return lotteryManagerItems;
    }

    public MutableLiveData<ArrayList<LotteryManagerItem>> getListLiveData() {
        return listLiveData;
    }

}
