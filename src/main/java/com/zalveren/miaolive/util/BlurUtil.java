package com.zalveren.miaolive.util;

import android.view.ViewGroup;

/** A view's background made from a blurred picture. */
public class BlurUtil {

    /** The picture is not drawn blurred here: the view keeps its own background. */
    public static void loadBlurBackground(String url, ViewGroup view, double radius) {
    }
}
