package com.zalveren.miaolive.model;

/** A guard of an anchor. */
public class GuardBean {
    private int useridx;
    private String smallpic;

    public int getUseridx() {
        return useridx;
    }

    public String getSmallpic() {
        return smallpic;
    }
}
