package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;

import java.util.List;

/** Picks the room user to chat with. */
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
        df.roomUsers = roomUsers;
        return df;
    }

    public void setListener(BaseRoomListener listener) {
        this.listener = listener;
    }
}
