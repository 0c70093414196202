package com.zalveren.miaolive.ui.multiplayervideo;

import android.content.DialogInterface;

/** Multi-person (link mic) events of a room. */
public interface MultiplayerListener {
    void onMultiplayerEvent(int type, Object object);

    void openMultiplayer();

    void closeMultiplayer();

    void showMultiplayerDialog(String uid, DialogInterface.OnClickListener okListener);
}
