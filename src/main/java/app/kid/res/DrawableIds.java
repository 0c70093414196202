package app.kid.res;

import com.huodong.yanyu.R;

/**
 * The drawables of the kid-mode pages, by the names the kid code uses.
 */
public final class DrawableIds {
    public static final int bg_kid_button = R.drawable.bg_kid_button;

    private DrawableIds() {
    }
}
