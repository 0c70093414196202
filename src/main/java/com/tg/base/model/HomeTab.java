package com.tg.base.model;

/**
 * A tab of the home page (hot, new, nearby, party ...).
 */
public class HomeTab {
    private int tabid;
    private String tabName;

    public int getTabid() {
        return tabid;
    }

    public String getTabName() {
        return tabName;
    }
}
