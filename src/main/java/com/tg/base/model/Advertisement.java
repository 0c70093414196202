package com.tg.base.model;

/**
 * An ad: its picture and the link it opens.
 */
public class Advertisement {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
