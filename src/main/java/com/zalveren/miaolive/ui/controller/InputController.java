package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.view.AtEditText;

/** The room's chat input: its field, @-mentions and the lines it sends. */
public class InputController {
    /** Sends a public chat line: (content, idx of the user it is addressed to, 0 for none). */
    private static final int SEND_CHAT = 20007;

    /** The input's dialog, through which a chat line is sent. */
    public static class InputDialog extends BaseDialogFragment {
        public void sendChat(Chat chat, int type) {
            send(chat.getContent(), 0);
        }
    }

    private AtEditText editText;
    private InputDialog inputDialog;
    private int inputMode;

    public InputController(Room room) {
    }

    public void init(Activity activity, View inputLayout, View fasterMsgInput, TextView transferView) {
        View input = inputLayout instanceof ViewStub ? ((ViewStub) inputLayout).inflate() : inputLayout;
        editText = input.findViewById(R.id.et_chat_input);
        inputDialog = new InputDialog();
    }

    public void reset() {
        inputMode = 0;
        if (editText != null) {
            editText.setText("");
        }
    }

    public AtEditText getEditText() {
        return editText;
    }

    public int getInputMode() {
        return inputMode;
    }

    public void atUser(RoomUser user) {
        if (editText != null) {
            editText.setText("@" + user.getNickname() + " ");
            editText.setSelection(editText.length());
        }
    }

    public void sendMessage(String content, RoomUser toUser) {
        send(content, toUser == null ? 0 : toUser.getIdx());
    }

    public void sendQuickMsg(String content) {
        sendMessage(content, null);
    }

    public void selectChat(Chat chat) {
    }

    public InputDialog getInputDialog() {
        return inputDialog;
    }

    private static void send(String content, int toIdx) {
        BaseSocket.getInstance().sendMsg(SEND_CHAT, content, toIdx);
    }
}
