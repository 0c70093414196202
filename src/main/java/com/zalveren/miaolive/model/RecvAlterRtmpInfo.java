package com.zalveren.miaolive.model;

/** The server gives the anchor another push node. */
public class RecvAlterRtmpInfo {
    private String pushNode;

    public String getPushNode() {
        return pushNode;
    }
}
