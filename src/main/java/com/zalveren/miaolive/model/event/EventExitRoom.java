package com.zalveren.miaolive.model.event;

/** The user leaves the room. */
public class EventExitRoom {
}
