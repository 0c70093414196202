package com.zalveren.miaolive.ui.multiplayervideo.model;

/**
 * The socket's answer to a multi-person room's settings save: who saved (useridx) and nRet, 1 when
 * the change was made.
 */
public class MrRoomSetting {
    private int useridx;
    private int nRet;

    public int getUseridx() {
        return useridx;
    }

    public int getNRet() {
        return nRet;
    }
}
