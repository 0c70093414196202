package com.zalveren.miaolive.model;

/** The user's hiding in a room. */
public class RoomHideInfo {
}
