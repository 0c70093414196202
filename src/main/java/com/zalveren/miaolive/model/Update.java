package com.zalveren.miaolive.model;

/**
 * The update check's answer: whether a newer version is out, whether it must be installed, and
 * where it is.
 */
public class Update {
    private boolean needUpdate;
    private boolean force;
    private String version;
    private String content;
    private String url;

    public Update(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isForce() {
        return force;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
