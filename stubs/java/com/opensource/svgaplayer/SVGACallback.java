// Stands in for SVGAPlayer-Android's SVGACallback (not served by a registry): what a player tells
// of its animation.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
