package com.zalveren.miaolive.ui.controller;

/** The barrage settings panel over the input bar, with the free barrage count. */
public class BarrageSettingController {
    public void hide() {
    }

    public void refreshFreeCount() {
    }
}
