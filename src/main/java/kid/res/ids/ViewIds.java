package kid.res.ids;

import com.huodong.yanyu.R;

/**
 * The views of the kid-mode dialogs, by the names the kid code uses.
 */
public final class ViewIds {
    public static final int tvOpenKidMode = R.id.tv_open_kid_mode;
    public static final int tvClose = R.id.tv_close;
    public static final int tvContent = R.id.tv_content;
    public static final int btnClose = R.id.btn_close;

    private ViewIds() {
    }
}
