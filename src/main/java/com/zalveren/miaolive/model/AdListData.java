package com.zalveren.miaolive.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads to show at start.
 */
public class AdListData {
    private List<Ad> startupAdList = new ArrayList<>();

    public List<Ad> getStartupAdList() {
        return startupAdList;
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
