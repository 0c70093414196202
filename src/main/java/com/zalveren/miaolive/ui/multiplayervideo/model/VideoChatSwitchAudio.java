/*
 * A mutable holder for one microphone switch: the seat index, the user on it and the on/off
 * status, each read and written through plain getters and setters.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model;

/** Turns a seated user's microphone on (1) or off (0), by seat index. */
public class VideoChatSwitchAudio {
    private int status;
    private int index;
    private int userid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
