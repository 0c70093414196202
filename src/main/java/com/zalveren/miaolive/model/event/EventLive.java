package com.zalveren.miaolive.model.event;

/** An action on the broadcast (272 camera, 273 mic, 274 flash, 275 room effects) with its on/off flag. */
public class EventLive {
    private int action;
    private boolean on;

    public EventLive(int action, boolean on) {
        this.action = action;
        this.on = on;
    }

    public int getAction() {
        return action;
    }

    public boolean isSwitchLight() {
        return on;
    }

    public boolean isShowRoomEffects() {
        return on;
    }
}
