package kid.res.ids;

import com.huodong.yanyu.R;

/**
 * The layouts of the kid-mode dialogs, by the names the kid code uses.
 */
public final class LayoutIds {
    public static final int dialogKidTip = R.layout.dialog_kid_tip;
    public static final int dialogKidUser = R.layout.dialog_kid_user;

    private LayoutIds() {
    }
}
