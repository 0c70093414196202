// Stands in for SVGAPlayer-Android's SVGAImageView: it draws no animation, only a plain
// placeholder, and a started play ends at once (on the next main-loop turn) with onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private final Runnable finish = () -> {
        if (callback != null) {
            callback.onFinished();
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }

    /** With the images of the animation's named slots, which this one does not draw either. */
    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        setVideoItem(videoItem);
    }

    public void startAnimation() {
        removeCallbacks(finish);
        post(finish);
    }

    public void stopAnimation() {
        removeCallbacks(finish);
    }
}
