package com.zalveren.miaolive.ui.controller;

import android.view.View;
import android.widget.TextView;

import com.zalveren.miaolive.manager.CatHouseStatus;

/** The anchor's cat house shown over the room: shown while open, with the last action in it. */
public class CatHouseController {
    private TextView catHouseView;

    public CatHouseController(TextView catHouseView) {
        this.catHouseView = catHouseView;
    }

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

    /** The cat house's state (22002): 1 shows it, anything else hides it. */
    public void onStatus(CatHouseStatus status) {
        catHouseView.setVisibility(status.getNStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    /** An action in the cat house (22000, 10008600), shown on it. */
    public void onAction(String content) {
        catHouseView.setText(content);
    }
}
