package com.zalveren.miaolive.model;

/** The server feature switches the room reads. */
public enum SwitchId {
    GAME_MIAO_FUN,
    GAME_NDJ,
    ROOM_PK,
    PK_LOCATION
}
