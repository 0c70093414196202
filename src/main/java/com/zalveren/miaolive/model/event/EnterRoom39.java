package com.zalveren.miaolive.model.event;

/** Start or stop of the entry effect of a user of the given level. */
public class EnterRoom39 {
    private int level;
    private boolean stop;

    public EnterRoom39(int level, boolean stop) {
        this.level = level;
        this.stop = stop;
    }

    public int getLevel() {
        return level;
    }

    public boolean isStop() {
        return stop;
    }
}
