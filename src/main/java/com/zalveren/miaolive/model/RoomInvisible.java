/*
 * Carries which user's invisibility changed and the new roominvisible value, both plain ints.
 */
package com.zalveren.miaolive.model;

/** A user's invisibility changed (socket 20906). */
public class RoomInvisible {
    private int useridx;
    private int roominvisible;

    public int getUseridx() {
        return useridx;
    }

    public int getRoominvisible() {
        return roominvisible;
    }
}
