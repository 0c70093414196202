package com.zalveren.miaolive.model.event;

/** The user's gender was changed. */
public class EventModifyGender {
}
