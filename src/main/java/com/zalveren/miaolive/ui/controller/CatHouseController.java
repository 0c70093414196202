package com.zalveren.miaolive.ui.controller;

import android.view.View;

/** The anchor's cat house shown over the room. */
public class CatHouseController {
    private View catHouseView;

    public View getCatHouseView() {
        return catHouseView;
    }

    public void hideCatHouse() {
        if (catHouseView != null) {
            catHouseView.setVisibility(View.GONE);
        }
    }

    public void onAnchorChanged() {
        hideCatHouse();
    }

    public void onAnchorFollowed() {
    }

    public void onStartShow() {
    }
}
