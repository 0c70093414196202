/*
 * Loads the hot-anchor home screen and publishes the result as one HotAnchorData per request
 * through hotAnchorLiveData. initData and refresh each merge several sources into one Observable,
 * and loadMore uses the anchor page alone; each is passed to subscribeRequest. subscribeRequest
 * routes every emitted item to dispatchData by its runtime type, then calls postResult when the
 * stream errors or completes. The inherited page and totalPage counters are shared state:
 * dispatchData sets totalPage from each anchor page, and postResult advances page only after a
 * stream completes without error. A built-in tab list fills the result whenever no tabs arrived.
 */
package com.zalveren.miaolive.ui.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import com.tg.base.model.Advertisement;
import com.tg.base.model.Anchor;
import com.tg.base.model.DataHomeTab;
import com.tg.base.model.HomeTab;
import com.tg.base.model.HotListGame;
import com.tg.base.model.Multiplay;
import com.tg.base.model.PageList;
import com.tg.base.model.VoiceItem;
import com.tg.base.net.callback.ResponseTransformer;
import com.tg.base.util.HttpRequest;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.ListViewModel;
import com.zalveren.miaolive.manager.AdManager;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.model.HotAnchorData;
import com.zalveren.miaolive.model.HotRecAnchor;
import com.zalveren.miaolive.model.RecommendedAnchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.EmptyCheckUtils;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.UrlUtil;
import com.zalveren.miaolive.util.JsonUtil;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotAnchorVM extends ListViewModel {

    /**
     * Receives one HotAnchorData per finished or failed request; the TYPE_ value it was built with
     * tells observers whether it is an initial load, a refresh or a further page.
     */
    private final MutableLiveData<HotAnchorData> hotAnchorLiveData = new MutableLiveData<>();
    /**
     * Local tab list in JSON form, parsed by postResult only when a result has no tabs; its
     * tabList array is read with optString and handed to JsonUtil.parseList as HomeTab objects.
     */
    private final String tabListJson = "{\n" +
            "tabList: [\n" +
            "{\n" +
            "tabid: 99,\n" +
            "tabName: \"新人\",\n" +
            "tabIcon: \"\",\n" +
            "tabImg: \"http://images.example/pic/tab/20170622/2017062210295054.png\",\n" +
            "tabImgNew: \"http://images.example/pic/tab/20200406/202004062355448061.jpg\",\n" +
            "position: 3,\n" +
            "Imgmj: \"http://images.example/pic/tab/mjicon1/99.png?v=21\",\n" +
            "imgList: [\n" +
            "{\n" +
            "photo: \"https://images.example/pic/avator/202106/24/16/8D4AD4D39C343DE936239339_640.png\"\n" +
            "},\n" +
            "{\n" +
            "photo: \"https://images.example/pic/avator/202106/08/16/D52D51034E80ADA536584319_640.png\"\n" +
            "},\n" +
            "{\n" +
            "photo: \"https://images.example/pic/avator/202106/18/18/54E51D3E7B580EA537494043_640.png\"\n" +
            "}\n" +
            "],\n" +
            "onlineNum: 0\n" +
            "},\n" +
            "{\n" +
            "tabid: 1,\n" +
            "tabName: \"热门\",\n" +
            "tabIcon: \"\",\n" +
            "tabImg: \"http://images.example/pic/tab/20170622/201706221029298430.png\",\n" +
            "tabImgNew: \"\",\n" +
            "position: 0,\n" +
            "Imgmj: \"http://images.example/pic/tab/mjicon1/1.png?v=21\",\n" +
            "imgList: [ ],\n" +
            "onlineNum: 0\n" +
            "},\n" +
            "{\n" +
            "tabid: 102,\n" +
            "tabName: \"派对\",\n" +
            "tabIcon: \"\",\n" +
            "tabImg: \"http://images.example/pic/tab/20200806/202008061039053280.png\",\n" +
            "tabImgNew: \"http://images.example/pic/tab/20200806/202008061039057739.png\",\n" +
            "position: 2,\n" +
            "Imgmj: \"http://images.example/pic/tab/mjicon1/102.png?v=21\",\n" +
            "imgList: [\n" +
            "{\n" +
            "photo: \"https://images.example/pic/voiceroom/202105/30/21/EE1DD6516DD90AC51503007.jpeg\"\n" +
            "},\n" +
            "{\n" +
            "photo: \"https://images.example/pic/voiceroom/202105/31/23/363AD0C7A12F3A021503026.png\"\n" +
            "},\n" +
            "{\n" +
            "photo: \"https://images.example/pic/voiceroom/202105/06/00/8C7F9E052BF1B5401501046.jpeg\"\n" +
            "}\n" +
            "],\n" +
            "onlineNum: 0\n" +
            "},\n" +
            "{\n" +
            "tabid: 2,\n" +
            "tabName: \"附近\",\n" +
            "tabIcon: \"\",\n" +
            "tabImg: \"http://images.example/pic/tab/20170622/201706221030193714.png\",\n" +
            "tabImgNew: \"http://images.example/pic/tab/20200406/202004062356266979.jpg\",\n" +
            "position: 0,\n" +
            "Imgmj: \"http://images.example/pic/tab/mjicon1/2.png?v=21\",\n" +
            "imgList: [ ],\n" +
            "onlineNum: 0\n" +
            "},\n" +
            "{\n" +
            "tabid: 101,\n" +
            "tabName: \"交友\",\n" +
            "tabIcon: \"\",\n" +
            "tabImg: \"http://images.example/pic/tab/20190115/201901151749431201.png\",\n" +
            "tabImgNew: \"http://images.example/pic/tab/20190115/201901151749436217.png\",\n" +
            "position: 0,\n" +
            "Imgmj: \"http://images.example/pic/tab/mjicon1/101.png?v=21\",\n" +
            "imgList: [ ],\n" +
            "onlineNum: 0\n" +
            "},\n" +
            "{\n" +
            "tabid: 9,\n" +
            "tabName: \"签约\",\n" +
            "tabIcon: \"\",\n" +
            "tabImg: \"http://images.example/pic/tab/20170622/201706221030086428.png\",\n" +
            "tabImgNew: \"http://images.example/pic/tab/20200824/202008241833578492.png\",\n" +
            "position: 0,\n" +
            "Imgmj: \"http://images.example/pic/tab/mjicon1/9.png?v=21\",\n" +
            "imgList: [ ],\n" +
            "onlineNum: 0\n" +
            "},\n" +
            "{\n" +
            "tabid: 18,\n" +
            "tabName: \"家族\",\n" +
            "tabIcon: \"\",\n" +
            "tabImg: \"\",\n" +
            "tabImgNew: \"http://images.example/pic/tab/20210622/20210622151925631.png\",\n" +
            "position: 0,\n" +
            "Imgmj: \"http://images.example/pic/tab/mjicon1/18.png?v=21\",\n" +
            "imgList: [ ],\n" +
            "onlineNum: 0\n" +
            "}\n" +
            "]\n" +
            "}";

    public HotAnchorVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData() {
        // Starts from the first page; the counter only moves on after this merged stream
        // completes, so the next loadMore asks for page 2.
        page = 1;
        HotAnchorData hotAnchorData = new HotAnchorData(HotAnchorData.TYPE_INIT);
        // Observable.merge subscribes to all four sources at once and forwards items in arrival
        // order; an error from any one ends the whole stream, and completion needs every source to
        // complete.
        Observable<Object> request = Observable.merge(
                loadHomeTabs(),
                loadAnchorPage(page),
                AdManager.getInstance().loadAds(),
                loadRecommendedAnchors()
        );
        subscribeRequest(request, hotAnchorData);
    }

    @Override
    public void refresh() {
        // Refresh fetches neither tabs nor recommended anchors, so unless the result already
        // carries tabs, postResult fills in the local list.
        page = 1;
        HotAnchorData hotAnchorData = new HotAnchorData(HotAnchorData.TYPE_REFRESH);
        Observable<Object> request = Observable.merge(
                loadAnchorPage(page),
                AdManager.getInstance().loadAds()
        );
        subscribeRequest(request, hotAnchorData);
    }

    @Override
    public boolean loadMore() {
        // Past the last page the counter wraps back to 1 instead of stopping: with totalPage 4 and
        // page 5, the request asks for page 1 again. totalPage comes from the most recent anchor
        // page seen by dispatchData.
        if (page > totalPage) {
            page = 1;
        }
        HotAnchorData hotAnchorData = new HotAnchorData(HotAnchorData.TYPE_LOAD_MORE);
        return subscribeRequest(loadAnchorPage(page), hotAnchorData);
    }

    /**
     * 获取主播列表
     */
    private Observable<PageList<Anchor>> loadAnchorPage(int page) {
        // This endpoint is used unless the isTestDomian preference is true, in which case the test
        // URL is built instead.
        String defaultUrl = UrlUtil.getUrl("/mxfj/adanchorList");

        HttpRequest params = HttpRequest.create(
                PrefsUtil.getBoolean("isTestDomian", false)
                        ? UrlUtil.getTestUrl("/mxfj/anchorList") : defaultUrl
        )
                .addQuery("type", 1)
                .addQuery("useridx", User.get().getIdx())
                .addQuery("page", page)
                .addQuery("apiVer", 2);

        // Only for the two listed channels does the request also report AppHolder's checking
        // state, as 1 or 0.
        if (AppUtil.isChannel("M00156", "M00123")) {
            params.addQuery("checking", AppHolder.getInstance().isChecking() ? 1 : 0);
        }

        // Pages whose list is empty are dropped and emit nothing, so dispatchData reads element 0
        // only from anchor pages that have one.
        return params.asResponsePageList(Anchor.class)
                .filter(pageList -> pageList.getList().size() > 0)
                .compose(new ResponseTransformer<>());
    }

    /**
     * 获取首页tab标签列表
     */
    private Observable<List<HomeTab>> loadHomeTabs() {
        // Fetches the tab wrapper and unwraps it to its tab list. When that list is empty it emits
        // nothing, which leaves the local tabs to postResult.
        return HttpRequest.create(UrlUtil.getUrl("/mxfj/tbList"))
                .addQuery("isEnglish", AppHolder.getInstance().isEnglish() ? 1 : 0)
                .addQuery("version", "1.0.6")
                .addQuery("apiversion", 5)
                .addQuery("devicetype", "android")
                .asResponse(DataHomeTab.class)
                .flatMap(dataHomeTab -> {
                    return Observable.just(dataHomeTab.getTabList());
                })
                .filter(homeTabs -> homeTabs.size() > 0)
                .compose(new ResponseTransformer<>());
    }

    /**
     * 推荐的主播
     */
    private Observable<List<RecommendedAnchor>> loadRecommendedAnchors() {
        // When recommendations are off, an empty Observable completes at once, so the merge in
        // initData is not held open waiting for it.
        if (AppUtil.isRecommendEnabled()) {
            return AccountApi.getRecommendedAnchors().filter(recommendedAnchors -> recommendedAnchors.size() > 0)
                    .compose(new ResponseTransformer<>());
        } else {
            return Observable.empty();
        }
    }

    /**
     * Each item from the merged stream lands here and is stored into the same HotAnchorData, so
     * one result collects tabs, anchors, ads and recommendations.
     */
    private void onDataLoaded(HotAnchorData hotAnchorData, Object o) throws Throwable {
        dispatchData(o, hotAnchorData);
    }

    /**
     * On any error the partly filled result is still published, but postResult leaves page
     * unchanged, so a later loadMore asks for the same page again.
     */
    private boolean onLoadError(HotAnchorData hotAnchorData, Throwable throwable) throws Exception {
        postResult(true, hotAnchorData);
        return false;
    }

    /**
     * Reached only after every merged source completes, so page advances once per request, not
     * once per source.
     */
    private void onLoadComplete(HotAnchorData hotAnchorData) throws Throwable {
        postResult(false, hotAnchorData);
    }

    /**
     * Publishes the result with postValue even on error, then increments page only on success;
     * starting from page 1, a successful initData leaves page at 2.
     */
    private void postResult(boolean isError, HotAnchorData hotAnchorData) {
        //如果首页tab等数据没有取到，就给本地tab列表
        if (!EmptyCheckUtils.isNotEmpty(hotAnchorData.getHomeTabs())) {
            try {
                hotAnchorData.setHomeTabs(JsonUtil.parseList(new JSONObject(tabListJson)
                        .optString("tabList"), HomeTab[].class));
            } catch (JSONException e) {
                // On a parse failure the stack trace is printed and the result is posted with
                // whatever tabs it already had.
                e.printStackTrace();
            }
        }
        hotAnchorLiveData.postValue(hotAnchorData);
        if (isError) {
            return;
        }
        page++;
    }

    /**
     * 将数据分配给对应的类型
     */
    private void dispatchData(Object o, HotAnchorData hotAnchorData) {
        // Lists are told apart by the class of their first element; a list whose first element is
        // none of these three types is ignored.
        if (o instanceof List) {
            List list = (List) o;
            Object object = list.get(0);
            if (object instanceof Advertisement) {
                hotAnchorData.setAdvertisements(list);
            } else if (object instanceof HomeTab) {
                hotAnchorData.setHomeTabs(list);
            } else if (object instanceof RecommendedAnchor) {
                hotAnchorData.setAnchorMaoYin(list);
            }
        } else if (o instanceof PageList) {
            final PageList pageList = (PageList) o;
            Object object = pageList.getList().get(0);
            if (object instanceof Anchor) {
                // Every anchor page overwrites totalPage, which loadMore uses to decide when to
                // wrap back to page 1.
                totalPage = pageList.getTotalPage();
                List<Anchor> list = pageList.getList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Multi-room, voice-room and game entries are wrapped as Anchor and inserted in
                // that order, each at getSafePosition of the current size, which grows with every
                // insert. A later insert at or before an earlier one shifts it right: an entry
                // placed at 3 moves to 4 when the next one goes in at 2.
                for (Multiplay multiplay : (ArrayList<Multiplay>) pageList.getMultiRoomOnlines()) {
                    int position = multiplay.getSafePosition(list.size());
                    list.add(position, new Anchor(multiplay));
                }
                for (VoiceItem voiceItem : (ArrayList<VoiceItem>) pageList.getVoiceRoomOnlines()) {
                    int position = voiceItem.getSafePosition(list.size());
                    list.add(position, new Anchor(voiceItem));
                }
                for (HotListGame hotListGame : (List<HotListGame>) pageList.getGame()) {
                    int position = hotListGame.getSafePosition(list.size());
                    list.add(position, new Anchor(hotListGame));
                }
                ArrayList roomList = pageList.getRoomList();
                // The recommended-room block is set only when the page carries rooms; otherwise
                // the result keeps whatever it had.
                if (roomList.size() > 0) {
                    HotRecAnchor hotRecAnchor = new HotRecAnchor();
                    hotRecAnchor.setRoomList(roomList);
                    hotAnchorData.setHotRecAnchor(hotRecAnchor);
                }
                hotAnchorData.setHotAnchor(pageList);
            }
        }
        else if (o instanceof AdListData) {
            // Ads arrive as AdListData; both its banner list and the whole object are stored on
            // the result.
            AdListData adListData = (AdListData) o;
            hotAnchorData.setAdInfoList(adListData.getBannerList());
            hotAnchorData.setAdListData(adListData);
        }
    }

    private boolean subscribeRequest(Observable<?> request, HotAnchorData hotAnchorData) {
        // Held subscriptions are cleared before the new one is added, so an earlier load is not
        // meant to keep posting into the screen once a newer request starts.
        clearDisposable();

        // Callbacks run on the Android main thread; the returned flag is whatever addDisposable
        // reports, and loadMore passes it on to its caller.
        return addDisposable(request.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            onDataLoaded(hotAnchorData, o);
        }, throwable -> {
            onLoadError(hotAnchorData, throwable);
        }, () -> {
            onLoadComplete(hotAnchorData);
        }));
    }

    public MutableLiveData<HotAnchorData> getHotAnchorLiveData() {
        return hotAnchorLiveData;
    }

}
