/*
 * Holds the room and a copy of its user list for the chat-picker dialog, and keeps that list in
 * step with KickOut events while started. newInstance puts totalNum and includeAnchor in the
 * arguments but the room and users in fields.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.KickOut;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the room user to chat with. A user kicked out of the room leaves the choice; the user's own
 * kick closes it.
 */
public class SelectChatDF extends BaseDialogFragment {
    private Room room;
    private List<RoomUser> roomUsers;
    private BaseRoomListener listener;

    public SelectChatDF() {
        super(R.layout.dialog_select_chat);
    }

    public static SelectChatDF newInstance(Room room, List<RoomUser> roomUsers, int totalNum, boolean includeAnchor) {
        Bundle args = new Bundle();
        args.putInt("totalNum", totalNum);
        args.putBoolean("includeAnchor", includeAnchor);
        SelectChatDF df = new SelectChatDF();
        df.setArguments(args);
        df.room = room;
        // A copy, so removing kicked users never changes the caller's list.
        df.roomUsers = new ArrayList<>(roomUsers);
        return df;
    }

    public void setListener(BaseRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickOut kickOut) {
        // Kicking the current user closes the dialog; allowing state loss lets this happen even
        // after state is saved.
        if (kickOut.getIdx() == User.get().getIdx()) {
            dismissAllowingStateLoss();
        } else {
            // Removes every entry with the kicked index; an index not in the list leaves it
            // unchanged.
            roomUsers.removeIf(user -> user.getIdx() == kickOut.getIdx());
        }
    }
}
