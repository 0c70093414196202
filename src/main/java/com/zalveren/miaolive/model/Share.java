package com.zalveren.miaolive.model;

/** A share's content as the share info answers it. */
public class Share {
    private String linkURL;

    public String getLinkURL() {
        return linkURL;
    }
}
