package com.zalveren.miaolive.model.event;

/** The user followed the anchor from a chat line. */
public class ChatFollowEvent {
}
