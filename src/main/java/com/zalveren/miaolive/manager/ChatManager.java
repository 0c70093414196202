package com.zalveren.miaolive.manager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's private chats, kept app-wide: each conversation's messages by peer idx.
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    private final Map<Integer, List<String>> conversations = new ConcurrentHashMap<>();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    /** Drops every conversation, as when another account signs in. */
    public void clear() {
        conversations.clear();
    }
}
