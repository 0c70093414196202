package app.kid.res;

import com.huodong.yanyu.R;

/**
 * The views of the kid-mode pages, by the names the kid code uses.
 */
public final class ViewIds {
    public static final int tv_1 = R.id.tv_1;
    public static final int tv_3 = R.id.tv_3;
    public static final int btn_next = R.id.btn_next;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_find_pwd = R.id.tv_find_pwd;
    public static final int etPwd = R.id.etPwd;
    public static final int email = R.id.email;
    public static final int webView = R.id.webView;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_video = R.id.tv_video;

    private ViewIds() {
    }
}
