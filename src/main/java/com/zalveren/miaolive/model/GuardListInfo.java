package com.zalveren.miaolive.model;

import java.util.List;

/** An anchor's guards, as the guard list answers them. */
public class GuardListInfo {
    private List<GuardBean> result;

    public List<GuardBean> getResult() {
        return result;
    }
}
