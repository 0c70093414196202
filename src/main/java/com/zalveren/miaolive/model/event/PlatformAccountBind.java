package com.zalveren.miaolive.model.event;

/** A tourist in a room chose to bind an account. */
public class PlatformAccountBind {
}
