package com.zalveren.miaolive.model.event;

/** An ad for the home screen. */
public class HomeAdEvent {
    private String title;

    public String getTitle() {
        return title;
    }
}
