package com.zalveren.miaolive.model.event;

/**
 * A room message from the socket, posted on the EventBus: its type (the socket command) and its
 * content, whose class depends on the type.
 */
public class EventRoomMessage {
    private final int msgType;
    private final Object msgContent;

    public EventRoomMessage(int msgType, Object msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getMsgContent() {
        return msgContent;
    }
}
