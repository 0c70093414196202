package com.tg.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the home tab list.
 */
public class DataHomeTab {
    private List<HomeTab> tabList = new ArrayList<>();

    public List<HomeTab> getTabList() {
        return tabList;
    }
}
