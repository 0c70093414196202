package com.zalveren.miaolive.ui.voiceroom.model;

/** An invitation to manage a voice room (led 90 vice owner, 50 manager), from its inviter. */
public class VoiceAdminInvite {
    private String fromNickName;
    private String serverName;
    private int led;
    private int fromUserid;
    private int toUserid;

    public String getFromNickName() {
        return fromNickName;
    }

    public String getServerName() {
        return serverName;
    }

    public int getLed() {
        return led;
    }

    public int getFromUserid() {
        return fromUserid;
    }

    public int getToUserid() {
        return toUserid;
    }
}
