package com.zalveren.miaolive.model.event;

import com.tg.base.model.Anchor;

/** Leave this room for the anchor's room. */
public class EventChangeRoom {
    private Anchor anchor;

    public EventChangeRoom(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }
}
