package com.zalveren.miaolive.ui.controller;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.ui.adapter.PublicMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/** A voice room's private chat: the lines sent to the user alone, newest at the bottom. */
public class PrivateChatController {
    private final RecyclerView listView;
    private final List<Chat> chats = new ArrayList<>();
    private final PublicMessageAdapter adapter;

    public PrivateChatController(RecyclerView listView) {
        this.listView = listView;
        adapter = new PublicMessageAdapter(listView.getContext(), chats);
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext(), LinearLayoutManager.VERTICAL, true));
        listView.setAdapter(adapter);
    }

    public void setVisibility(int visibility) {
        listView.setVisibility(visibility);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void addChat(Chat chat) {
        chats.add(0, chat);
        adapter.notifyItemInserted(0);
        listView.scrollToPosition(0);
    }

    /** A line of plain text, from no one. */
    public void onMessage(String message) {
        Chat chat = new Chat(273);
        chat.setContent(message);
        addChat(chat);
    }

    /** Shows the lines again after the followed users changed. */
    public void refreshFollow() {
        adapter.notifyDataSetChanged();
    }
}
