package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.adapter.OnItemClickListener;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.ui.adapter.PublicMessageAdapter;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import java.util.List;

/** Shows the room's public chat, the newest line (position 0) at the bottom. */
public class PublicChatController {
    private final PublicMessageAdapter adapter;
    private RecyclerView listView;

    public PublicChatController(Activity activity, RecyclerView listView, TextView unreadView, List<Chat> chats, Room room) {
        adapter = new PublicMessageAdapter(activity, chats);
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true));
        listView.setAdapter(adapter);
        this.listView = listView;
    }

    /** A voice room's chat: the room channel in the first list (the place, world and all lists stay as they are). */
    public PublicChatController(Activity activity, RecyclerView roomList, RecyclerView allList, RecyclerView placeList,
                                RecyclerView worldList, TextView unreadView, List<Chat> chats, RoomViewModel room) {
        this(activity, roomList, unreadView, chats, room);
    }

    public void setChannelDots(ImageView placeDot, ImageView worldDot) {
    }

    public void switchChannel(int channel) {
    }

    /** Shows a line the room's chat list just took as its newest. */
    public void addChat(Chat chat) {
        adapter.notifyItemInserted(0);
        scrollToBottom();
    }

    public void addChatMessage(Chat chat) {
        addChat(chat);
    }

    public void onInputHide() {
    }

    public void onKeyboardClosed() {
    }

    /** Shows the newest line. */
    public void scrollToBottom() {
        listView.scrollToPosition(0);
    }

    public void setOnItemClickListener(OnItemClickListener<Chat> listener) {
        adapter.setOnItemClickListener(listener);
    }

    public PublicMessageAdapter getAdapter() {
        return adapter;
    }
}
