/*
 * Callbacks for a room's multi-person mic events. Only onMultiplayerEvent must be implemented; the
 * other three default to doing nothing.
 */
package com.zalveren.miaolive.ui.multiplayervideo;

import android.content.DialogInterface;

/** Multi-person (link mic) events of a room. */
public interface MultiplayerListener {
    void onMultiplayerEvent(int type, Object object);

    default void openMultiplayer() {
    }

    default void closeMultiplayer() {
    }

    default void showMultiplayerDialog(String uid, DialogInterface.OnClickListener okListener) {
    }
}
