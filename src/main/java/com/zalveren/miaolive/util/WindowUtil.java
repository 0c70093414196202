/*
 * Adjusts an activity window's status bar, either letting content draw beneath a transparent bar
 * or switching the bar's icons dark.
 */
package com.zalveren.miaolive.util;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {

    /** Lets the content draw under a transparent status bar. */
    public static void setTranslucentStatus(Window window) {
        // The window has to draw the system bar backgrounds itself for the transparent color below
        // to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The new flags are OR-ed onto the current ones, so flags already set are kept and both
        // methods can be applied in either order.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark status bar icons, for light screens. */
    public static void setLightStatusBar(Window window) {
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
