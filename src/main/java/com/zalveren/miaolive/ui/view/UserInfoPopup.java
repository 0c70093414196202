package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalveren.miaolive.model.RoomUser;

/** A room user's info popup, with an input to talk to them. */
public class UserInfoPopup extends PopupWindow {
    private final EditText inputView;

    public UserInfoPopup(Activity activity, RoomUser user) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputView = new EditText(activity);
        inputView.setHint(user.getNickname());
        setContentView(inputView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public View getInputView() {
        return inputView;
    }

    public void release() {
        setOnDismissListener(null);
    }
}
