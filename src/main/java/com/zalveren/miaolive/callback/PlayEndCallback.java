package com.zalveren.miaolive.callback;

import com.opensource.svgaplayer.SVGACallback;

/** An SVGA player's callback that only hears the end of play. */
public abstract class PlayEndCallback implements SVGACallback {

    public abstract void onPlayEnd();

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        onPlayEnd();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
