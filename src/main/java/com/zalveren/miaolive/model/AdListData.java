/*
 * Carries a parsed ad response: the startup ads, each with an image, a link and seconds, and the
 * home page banners as Advertisement objects.
 */
package com.zalveren.miaolive.model;

import com.tg.base.model.Advertisement;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads to show: at start, and the home page's banners.
 */
public class AdListData {
    /**
     * Starts as an empty list, so the getter gives a list rather than null unless a value replaces
     * it.
     */
    private List<Ad> startupAdList = new ArrayList<>();
    private List<Advertisement> bannerList = new ArrayList<>();

    public List<Ad> getStartupAdList() {
        return startupAdList;
    }

    public List<Advertisement> getBannerList() {
        return bannerList;
    }

    public static class Ad {
        private String image;
        private String link;
        private int seconds;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public int getSeconds() {
            return seconds;
        }
    }
}
