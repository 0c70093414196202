package com.tg.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list: its items and the number of pages. The home hot list's pages also
 * carry the multi-person rooms, voice rooms and games to insert among the anchors, and the
 * recommended rooms.
 */
public class PageList<T> {
    private List<T> list = new ArrayList<>();
    private int totalPage;
    private ArrayList<Multiplay> multiRoomOnlines = new ArrayList<>();
    private ArrayList<VoiceItem> voiceRoomOnlines = new ArrayList<>();
    private List<HotListGame> game = new ArrayList<>();
    private ArrayList<Anchor> roomList = new ArrayList<>();

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList<Multiplay> getMultiRoomOnlines() {
        return multiRoomOnlines;
    }

    public ArrayList<VoiceItem> getVoiceRoomOnlines() {
        return voiceRoomOnlines;
    }

    public List<HotListGame> getGame() {
        return game;
    }

    public ArrayList<Anchor> getRoomList() {
        return roomList;
    }
}
