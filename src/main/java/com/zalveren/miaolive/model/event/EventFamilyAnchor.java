package com.zalveren.miaolive.model.event;

/** The family's anchors changed: their nodes come again. */
public class EventFamilyAnchor {
}
