package com.zalveren.miaolive.manager;

import com.tg.base.model.Advertisement;

import java.util.ArrayList;
import java.util.List;

/** The poster ads shown on entering a room, and the day they were last shown. */
public class PosterManager {
    private static final PosterManager INSTANCE = new PosterManager();

    private final List<Advertisement> adList = new ArrayList<>();
    private ControlInfo controlInfo;

    /** When the posters were last shown: roomTime is the day of the month in a room. */
    public static class ControlInfo {
        private int roomTime;

        public int getRoomTime() {
            return roomTime;
        }
    }

    public static PosterManager getInstance() {
        return INSTANCE;
    }

    public ControlInfo getControlInfo() {
        return controlInfo;
    }

    public List<Advertisement> getAdList() {
        return adList;
    }
}
