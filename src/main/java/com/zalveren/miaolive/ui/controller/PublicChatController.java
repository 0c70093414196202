package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.adapter.OnItemClickListener;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.ui.adapter.PublicMessageAdapter;

import java.util.List;

/** Shows the room's public chat, the newest line (position 0) at the bottom. */
public class PublicChatController {
    private final PublicMessageAdapter adapter;

    public PublicChatController(Activity activity, RecyclerView listView, TextView unreadView, List<Chat> chats, Room room) {
        adapter = new PublicMessageAdapter(activity, chats);
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true));
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener<Chat> listener) {
        adapter.setOnItemClickListener(listener);
    }

    public PublicMessageAdapter getAdapter() {
        return adapter;
    }
}
