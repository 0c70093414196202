package com.zalveren.miaolive.util;

import android.view.ViewGroup;

import com.zalveren.miaolive.ui.view.GiftChannelLayout;

/** Where a gift lane is among the room's lanes. */
public class GiftChannelUtil {

    /** The lane's place in its container, 0 for none. */
    public static int getPosition(GiftChannelLayout channel) {
        if (channel == null || !(channel.getParent() instanceof ViewGroup)) {
            return 0;
        }
        return ((ViewGroup) channel.getParent()).indexOfChild(channel);
    }
}
