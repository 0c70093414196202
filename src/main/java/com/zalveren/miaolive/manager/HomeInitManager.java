package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.AppHolder;

/**
 * Set-up of the overseas home screen: its tabs' skin.
 */
public class HomeInitManager {

    public static void init() {
        SkinManager.getInstance().init(AppHolder.getInstance());
    }
}
