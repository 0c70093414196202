package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.voiceroom.model.Emoji;

/** Turns the emojis users send each other into the room's chat lines. */
public class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    /** The chat line of an emoji, or null when its sender is not in the room. */
    public Chat buildChat(Emoji emoji, RoomUser fromUser) {
        if (fromUser == null) {
            return null;
        }
        Chat chat = new Chat();
        chat.setFromUserIdx(fromUser.getIdx());
        chat.setFromUserName(fromUser.getNickname());
        chat.setFromLevel(fromUser.getLevel());
        chat.setFromGrandLevel(fromUser.getGrandLevel());
        chat.setToUserIdx(emoji.getToUserIdx());
        chat.setContent(emoji.getToUserName() + " " + emoji.getEmoji());
        return chat;
    }
}
