/*
 * Inflates the menu layout into a full-width popup and wires each of the six items in ITEMS to
 * close the popup and report its code to the listener. Callers can also toggle the sticker item,
 * its reminder and the dot count. The reminder's first state comes from the stored
 * sticker_first_remind flag.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.util.PrefsUtil;

/**
 * The broadcaster's "more" menu in the room: input, font size, sticker (the star item, with its
 * "new" reminder), beauty, gift room and beauty sticker, told to the listener as 272 to 277; and the
 * menu's dot count.
 */
public class MenuPopup extends PopupWindow {

    /** Told which menu action was picked. */
    public interface OnMenuListener {
        void onActionClick(int panel);
    }

    /**
     * Order matters: an item's index plus 272 is the code it reports.
     */
    private static final int[] ITEMS = {R.id.tv_menu_input, R.id.tv_menu_font, R.id.ll_menu_sticker,
            R.id.tv_menu_beauty, R.id.tv_menu_gift_room, R.id.tv_menu_beauty_sticker};

    private final View starItem;
    private final View remindView;
    private final TextView dotView;
    private OnMenuListener onMenuListener;

    public MenuPopup(Activity activity, Room room) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = getContentView();
        starItem = content.findViewById(R.id.ll_menu_sticker);
        remindView = content.findViewById(R.id.iv_menu_remind);
        // When the flag is false the reminder is INVISIBLE, which unlike GONE keeps its space in
        // the layout.
        remindView.setVisibility(PrefsUtil.getBoolean("sticker_first_remind", true) ? View.VISIBLE : View.INVISIBLE);
        dotView = content.findViewById(R.id.tv_menu_dot);
        for (int i = 0; i < ITEMS.length; i++) {
            // A fresh local on each pass, so each click lambda keeps its own code: the font item,
            // at index 1, reports 273.
            int panel = 272 + i;
            content.findViewById(ITEMS[i]).setOnClickListener(v -> {
                // The popup is dismissed before the callback, so it is already closed when the
                // listener acts, and it also closes when no listener is set.
                dismiss();
                if (onMenuListener != null) {
                    onMenuListener.onActionClick(panel);
                }
            });
        }
        // Together these let a touch outside the popup, or the back key, close it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnMenuListener(OnMenuListener onMenuListener) {
        this.onMenuListener = onMenuListener;
    }

    public void setStarItemVisibility(int visibility) {
        starItem.setVisibility(visibility);
    }

    public void setRemindVisibility(int visibility) {
        remindView.setVisibility(visibility);
    }

    /** The dot shows the count, when there is one. */
    public void setDotNum(int num) {
        dotView.setText(String.valueOf(num));
        // A count of zero or less hides the dot, though its text is still updated.
        dotView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    public void show(View anchor, int gravity) {
        showAtLocation(anchor, gravity, 0, 0);
    }

    public void stopSticker() {
        remindView.setVisibility(View.GONE);
    }
}
