package com.zalveren.miaolive.ui.voiceroom.model;

import com.zalveren.miaolive.model.RoomUser;

import java.util.List;

/** A voice room's seats, in seat order; an empty seat holds a user with idx 0. */
public class VoiceStreamInfo {
    public List<RoomUser> anchorList;
}
