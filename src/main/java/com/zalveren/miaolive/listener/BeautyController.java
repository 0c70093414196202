package com.zalveren.miaolive.listener;

/** The pushing camera that the beauty panel and the room's camera switch drive. */
public interface BeautyController {
    void switchCamera();

    /** The beauty filter's strength, 0 (off) to 100. */
    void setBeautyLevel(int level);
}
