package com.zalveren.miaolive.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the room-management list: a header (its object the title) or a room (a LiveRoom,
 * MyMultiRoom or MyVoiceRoom).
 */
public class RoomManagerSection implements SectionEntity {
    private final boolean header;
    private final Object object;

    public RoomManagerSection(boolean isHeader, Object object) {
        this.header = isHeader;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public Object getObject() {
        return object;
    }
}
