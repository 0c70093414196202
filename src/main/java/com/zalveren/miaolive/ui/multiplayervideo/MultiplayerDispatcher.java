package com.zalveren.miaolive.ui.multiplayervideo;

import android.content.DialogInterface;

/** The shared handling of MultiplayerListener's events; a live room has no multi-person mic yet. */
public final class MultiplayerDispatcher {

    private MultiplayerDispatcher() {
    }

    public static void onMultiplayerEvent(MultiplayerListener listener, int type, Object object) {
    }

    public static void openMultiplayer(MultiplayerListener listener) {
    }

    public static void closeMultiplayer(MultiplayerListener listener) {
    }

    public static void showMultiplayerDialog(MultiplayerListener listener, String uid, DialogInterface.OnClickListener okListener) {
    }
}
