/*
 * Lists the mic and seat callbacks a room screen may receive. Each has an empty default body, so
 * implementers override only the ones they need.
 */
package com.zalveren.miaolive.ui.multiplayervideo.mic;

import java.util.List;

/** The room's mic state changes. */
public interface MicStateListener {
    default void onMicOpen() {
    }

    default void onMicClose() {
    }

    default void onMicMute(boolean muted) {
    }

    default void onMicListChanged(List mics) {
    }

    default void onRoomSwitchOverlay() {
    }

    default void onMicStateChanged(boolean state) {
    }

    default void onMicUpdate() {
    }

    default void onTakeMic() {
    }

    default void onOpenGift() {
    }
}
