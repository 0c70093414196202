package com.zalveren.miaolive.model.event;

/** The room is to be closed. */
public class EventCloseRoom {
    private boolean close;

    public EventCloseRoom(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
