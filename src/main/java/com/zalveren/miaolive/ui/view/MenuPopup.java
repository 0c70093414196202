package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveren.miaolive.model.Room;

/** The broadcaster's "more" menu in the room. */
public class MenuPopup extends PopupWindow {

    /** Told which menu action was picked. */
    public interface OnMenuListener {
        void onActionClick(int panel);
    }

    private final View starItem;
    private final View remindView;
    private final TextView dotView;
    private OnMenuListener onMenuListener;

    public MenuPopup(Activity activity, Room room) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(activity);
        starItem = new View(activity);
        remindView = new View(activity);
        dotView = new TextView(activity);
        content.addView(starItem);
        content.addView(remindView);
        content.addView(dotView);
        setContentView(content);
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

    public void setDotNum(int num) {
        dotView.setText(String.valueOf(num));
    }

    public void show(View anchor, int gravity) {
        showAtLocation(anchor, gravity, 0, 0);
    }

    public void stopSticker() {
        remindView.setVisibility(View.GONE);
    }
}
