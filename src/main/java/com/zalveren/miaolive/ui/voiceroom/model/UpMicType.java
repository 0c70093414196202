package com.zalveren.miaolive.ui.voiceroom.model;

/** The user's place at the mic: queued, on a seat, or off. */
public enum UpMicType {
    WAIT, UP, DOWN
}
