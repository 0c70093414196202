package com.zalveren.miaolive.model.event;

/** The user is to follow the room's anchor. */
public class EventFollowAnchor {
}
