package com.zalveren.miaolive.ui.multiplayervideo.mic;

import java.util.List;

/** The shared handling of MicStateListener's changes; a live room has no mic seats yet. */
public final class MicStateDispatcher {

    private MicStateDispatcher() {
    }

    public static void onMicOpen(MicStateListener listener) {
    }

    public static void onMicClose(MicStateListener listener) {
    }

    public static void onMicMute(MicStateListener listener, boolean muted) {
    }

    public static void onMicListChanged(MicStateListener listener, List mics) {
    }
}
