package com.zalveren.miaolive.ui.multiplayervideo;

import com.zalveren.miaolive.model.Room;

/** A room with anchors on the mic whose video is watched. */
public abstract class AbstractChatVideoRoom extends Room {
}
