/*
 * Builds its whole layout in code: a white vertical panel with a row holding the user's photo and
 * nickname, then a row with a text field and a send label. Sending trims the typed text and
 * ignores it if blank. Otherwise it passes the text to InputController.send, prefixed with the
 * nickname, and closes the popup.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.tg.base.view.PhotoView;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.controller.InputController;
import com.zalveren.miaolive.util.ScreenUtil;

/**
 * A room user's info popup: the user's head and name, with an input to talk to them; a line sent
 * from it goes to the room, mentioning the user as @ does.
 */
public class UserInfoPopup extends PopupWindow {
    /**
     * Kept as a field so getInputView can hand the field to callers.
     */
    private final EditText inputView;

    public UserInfoPopup(Activity activity, RoomUser user) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout userRow = new LinearLayout(activity);
        userRow.setGravity(Gravity.CENTER_VERTICAL);
        PhotoView head = new PhotoView(activity);
        head.setId(R.id.iv_user);
        head.setImage(user.getPhoto());
        // 36 dp converted to pixels sizes the square head, and half of it (18 dp) pads each side
        // of the send label.
        int headSize = ScreenUtil.dp2px(36);
        userRow.addView(head, new LinearLayout.LayoutParams(headSize, headSize));
        TextView name = new TextView(activity);
        name.setId(R.id.tv_name);
        name.setText(user.getNickname());
        userRow.addView(name);
        content.addView(userRow);
        LinearLayout inputRow = new LinearLayout(activity);
        inputView = new EditText(activity);
        inputView.setHint(user.getNickname());
        // Zero width with weight 1 lets the field take all the row width the send label leaves.
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(activity);
        send.setId(R.id.tv_chat_send);
        send.setText(R.string.chat_send);
        send.setPadding(headSize / 2, 0, headSize / 2, 0);
        send.setOnClickListener(v -> {
            // With nickname Ann, a typed "  hi " sends "@Ann hi"; input of only spaces sends
            // nothing and keeps the popup open.
            String line = inputView.getText().toString().trim();
            if (!line.isEmpty()) {
                InputController.send("@" + user.getNickname() + " " + line, 0);
                dismiss();
            }
        });
        inputRow.addView(send);
        content.addView(inputRow);
        setContentView(content);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public View getInputView() {
        return inputView;
    }

    /**
     * Clears any dismiss listener, so a later dismiss notifies no one.
     */
    public void release() {
        setOnDismissListener(null);
    }
}
