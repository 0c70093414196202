package com.zalveren.miaolive.model;

import com.tg.base.model.Advertisement;
import com.tg.base.model.Anchor;
import com.tg.base.model.HomeTab;
import com.tg.base.model.PageList;

import java.util.List;

/**
 * What one load of the home hot list gathered. The type tells the load: 1 the first load, 2 a
 * refresh, 3 the next page. A part the load did not bring stays null.
 */
public class HotAnchorData {
    public static final int TYPE_INIT = 1;
    public static final int TYPE_REFRESH = 2;
    public static final int TYPE_LOAD_MORE = 3;

    private final int type;
    private List<HomeTab> homeTabs;
    private List<Advertisement> advertisements;
    private List<RecommendedAnchor> anchorMaoYin;
    private HotRecAnchor hotRecAnchor;
    private PageList<Anchor> hotAnchor;
    private List<Advertisement> adInfoList;
    private AdListData adListData;

    public HotAnchorData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public List<HomeTab> getHomeTabs() {
        return homeTabs;
    }

    public void setHomeTabs(List<HomeTab> homeTabs) {
        this.homeTabs = homeTabs;
    }

    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements = advertisements;
    }

    public void setAnchorMaoYin(List<RecommendedAnchor> anchorMaoYin) {
        this.anchorMaoYin = anchorMaoYin;
    }

    public void setHotRecAnchor(HotRecAnchor hotRecAnchor) {
        this.hotRecAnchor = hotRecAnchor;
    }

    /** The anchor page, with the rooms and games already placed among the anchors. */
    public PageList<Anchor> getHotAnchor() {
        return hotAnchor;
    }

    public void setHotAnchor(PageList<Anchor> hotAnchor) {
        this.hotAnchor = hotAnchor;
    }

    /** The banner ads. */
    public List<Advertisement> getAdInfoList() {
        return adInfoList;
    }

    public void setAdInfoList(List<Advertisement> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public void setAdListData(AdListData adListData) {
        this.adListData = adListData;
    }
}
