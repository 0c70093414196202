package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.RoomInputChatBinding;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.view.AtEditText;

import java.util.function.IntConsumer;

/**
 * The room's chat input (room_input_chat, made in the input bar): its field, @-mentions and the
 * lines it sends; the server sends each line back to everyone in the room. With its barrage box
 * checked (input mode 1) a line goes out as a barrage instead, and the free barrages left show.
 */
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
    private CheckBox barrageBox;
    private InputDialog inputDialog;
    private int inputMode;
    private RoomUser atUser;
    private TextView topLineEntry;
    private boolean topLineShown;
    private View.OnClickListener topLineListener;

    public InputController(Room room) {
    }

    public void init(Activity activity, View inputLayout, View fasterMsgInput, TextView transferView) {
        RoomInputChatBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.room_input_chat,
                (ViewGroup) inputLayout, false);
        ((ViewGroup) inputLayout).addView(binding.getRoot(), 0);
        editText = binding.editInput;
        binding.tvChatSend.setOnClickListener(v -> sendInput());
        topLineEntry = binding.tvTopLine;
        showTopLineEntry();
        barrageBox = binding.cbBarrage;
        barrageBox.setOnCheckedChangeListener((box, checked) -> {
            inputMode = checked ? 1 : 0;
            binding.tvBarrageFree.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
        inputDialog = new InputDialog();
    }

    /** Sends the field's line, unless it is empty, to the user last @-mentioned. */
    private void sendInput() {
        String content = editText.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        if (inputMode == 1) {
            BaseSocket.getInstance().sendMsg(BaseSocket.SEND_BARRAGE, content);
        } else {
            sendMessage(content, atUser);
        }
        atUser = null;
        editText.setText("");
    }

    public void reset() {
        inputMode = 0;
        if (barrageBox != null) {
            barrageBox.setChecked(false);
        }
        atUser = null;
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
        atUser = user;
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

    /**
     * Shows or hides the headline entry beside the input; a tap goes to the listener, which opens
     * the headline's publish dialog. Kept until the input is made, if it is not yet.
     */
    public void setTopLineEntry(boolean show, View.OnClickListener listener) {
        topLineShown = show;
        topLineListener = listener;
        showTopLineEntry();
    }

    private void showTopLineEntry() {
        if (topLineEntry != null) {
            topLineEntry.setVisibility(topLineShown ? View.VISIBLE : View.GONE);
            topLineEntry.setOnClickListener(topLineListener);
        }
    }

    /** Told when the input picks a chat channel; a voice room's input picks none. */
    public void setOnChannelSelectListener(IntConsumer listener) {
    }

    public void onChannelChanged(int channel) {
    }

    public void onInputShow() {
    }

    public void refreshFreeShot() {
    }

    /** Addresses the next line to this user. */
    public void startPrivateTalk(RoomUser user) {
        atUser(user);
    }

    public InputDialog getInputDialog() {
        return inputDialog;
    }

    /** Sends a chat line to the room, addressed to a user's idx (0 for none). */
    public static void send(String content, int toIdx) {
        BaseSocket.getInstance().sendMsg(SEND_CHAT, content, toIdx);
    }
}
