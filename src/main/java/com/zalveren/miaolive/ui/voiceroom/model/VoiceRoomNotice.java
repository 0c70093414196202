package com.zalveren.miaolive.ui.voiceroom.model;

/**
 * A voice room's notice: its title and text.
 */
public class VoiceRoomNotice {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
