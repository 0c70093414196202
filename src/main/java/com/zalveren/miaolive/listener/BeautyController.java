package com.zalveren.miaolive.listener;

/** The pushing camera that the beauty panel and the room's camera switch drive. */
public interface BeautyController {
    void switchCamera();
}
