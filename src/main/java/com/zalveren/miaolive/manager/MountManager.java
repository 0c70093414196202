package com.zalveren.miaolive.manager;

import java.util.ArrayList;

/** The mounts (entry vehicles) the user owns, by id. */
public class MountManager {
    private static final MountManager INSTANCE = new MountManager();

    private final ArrayList<Integer> mountList = new ArrayList<>();

    public static MountManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<Integer> getMountList() {
        return mountList;
    }
}
