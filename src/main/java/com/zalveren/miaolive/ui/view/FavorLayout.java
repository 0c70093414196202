/*
 * Floats heart images up from the bottom centre. Each addHeart adds an ImageView that rises by the
 * layout's height while fading over 1.5 seconds, then removes itself. stopAnim cancels the running
 * animations and drops all hearts at once.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huodong.yanyu.R;

/** The like area over the video: each like floats a heart up and away. */
public class FavorLayout extends FrameLayout {

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.room_heart);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The height is read at call time, so in a layout not yet measured (height 0) the heart
        // fades out in place.
        heart.animate().translationY(-getHeight()).alpha(0f).setDuration(1500)
                .withEndAction(() -> removeView(heart)).start();
    }

    public void stopAnim() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }
}
