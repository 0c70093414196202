package com.zalveren.miaolive.model.event;

/** Closes the screen that hears it. */
public class EventDismiss {
}
