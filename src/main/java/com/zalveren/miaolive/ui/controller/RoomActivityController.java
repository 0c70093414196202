package com.zalveren.miaolive.ui.controller;

import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;

import com.zalveren.miaolive.model.Room;

/** The banner of a room's running events, in its stub; the stub stays as it is while none runs. */
public class RoomActivityController {
    private final ViewStub stub;

    public RoomActivityController(ViewStub stub, Room room, FragmentActivity activity, boolean isLive) {
        this.stub = stub;
    }

    public void init() {
    }
}
