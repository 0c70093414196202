/*
 * Keeps one chat partner's id from the "useridx" extra, which is 0 when the extra is missing. It
 * inflates the layout, then registers on the event bus. Two main-thread subscribers drop events
 * that come from any other user. A status event sets the online or offline text, and a Chat
 * message from that user replaces the last-line text.
 */
package com.zalveren.miaolive.im.activity;

import android.os.Bundle;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ActivityMessageContentBinding;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.im.IMUserStatus;
import com.zalveren.miaolive.ui.activity.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** A one-to-one chat with the user of the "useridx" extra: whether it is online, and its last line. */
public class MessageContentActivity extends BaseActivity {
    private ActivityMessageContentBinding binding;
    private int useridx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useridx = getIntent().getIntExtra("useridx", 0);
        binding = bindingInflate(R.layout.activity_message_content);
        // Registers only after binding is assigned, so the subscribers can use it without a null
        // check.
        eventBusRegister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUserStatus(IMUserStatus status) {
        if (status.getUseridx() == useridx) {
            binding.tvStatus.setText(status.isOnline() ? R.string.im_online : R.string.im_offline);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(EventRoomMessage event) {
        // The instanceof test guards the casts; any other message content is ignored.
        if (event.getMsgContent() instanceof Chat && ((Chat) event.getMsgContent()).getFromUserIdx() == useridx) {
            binding.tvMessage.setText(((Chat) event.getMsgContent()).getContent());
        }
    }
}
