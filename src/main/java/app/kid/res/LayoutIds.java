package app.kid.res;

import com.huodong.yanyu.R;

/**
 * The layouts of the kid-mode pages, by the names the kid code uses.
 */
public final class LayoutIds {
    public static final int fragment_enter_kid = R.layout.fragment_enter_kid;
    public static final int fragment_kid_anti_addiction = R.layout.fragment_kid_anti_addiction;
    public static final int fragment_kid_find_pwd = R.layout.fragment_kid_find_pwd;
    public static final int fragment_kid = R.layout.fragment_kid;
    public static final int fragment_kid_pwd = R.layout.fragment_kid_pwd;
    public static final int fragment_kid_is_protected = R.layout.fragment_kid_is_protected;

    private LayoutIds() {
    }
}
