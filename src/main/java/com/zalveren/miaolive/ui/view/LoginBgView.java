package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The login page's background picture; the page lets it go when its view is destroyed.
 */
public class LoginBgView extends AppCompatImageView {

    public LoginBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the picture. */
    public void onDestroy() {
        setImageDrawable(null);
    }
}
