package com.zalveren.miaolive.model;

/** An anchor went on the mic (socket 20010): who, invited by whom, its stream and whether on the public mic. */
public class AnchorUpInfo {
    private int toIdx;
    private int fromIdx;
    private int ret;
    private String playFlv;
    private boolean isPublic;

    public int getToIdx() {
        return toIdx;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getRet() {
        return ret;
    }

    public String getPlayFlv() {
        return playFlv;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
