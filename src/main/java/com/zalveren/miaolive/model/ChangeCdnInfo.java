package com.zalveren.miaolive.model;

/** The server moves the anchor's push to another line: its address template and id. */
public class ChangeCdnInfo {
    private String rtmpUrl;
    private int rtmpId;

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public int getRtmpId() {
        return rtmpId;
    }
}
