package com.zalveren.miaolive.model;

/** A server feature switch's setting: its name, data and content. */
public class BaseConfig {
    private String name;
    private String data;
    private String content;

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
