package com.zalveren.miaolive.ui.multiplayervideo.mic;

import java.util.List;

/** The room's mic state changes. */
public interface MicStateListener {
    void onMicOpen();

    void onMicClose();

    void onMicMute(boolean muted);

    void onMicListChanged(List mics);
}
