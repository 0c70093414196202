package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huodong.yanyu.R;

/**
 * A round avatar. No image loader is in the app, so it shows the placeholder for any photo url.
 */
public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        setImageResource(R.drawable.avatar_placeholder);
    }
}
