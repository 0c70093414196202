package com.zalveren.miaolive.util;

import android.content.Context;

import com.zalveren.miaolive.AppHolder;

/**
 * The channel the build was made for (the manifest's CHANNEL meta-data), read once.
 */
public class ChannelUtil {
    private static final ChannelUtil INSTANCE = new ChannelUtil();
    private String channel;

    public static ChannelUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        String value = AppUtil.metaData().getString("CHANNEL");
        channel = value != null ? value : "official";
    }

    public String getChannel() {
        if (channel == null) {
            init(AppHolder.getInstance());
        }
        return channel;
    }
}
