package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.widget.TextView;

import com.zalveren.miaolive.model.Room;

/** The broadcaster's lock-room time left, shown in the room. */
public class LockRoomTimer {

    public LockRoomTimer(Activity activity, TextView timeView, Room room) {
    }
}
