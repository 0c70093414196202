/*
 * Holds one guard's user idx, small picture and nickname, all read-only; GuardListInfo carries a
 * list of these as its result.
 */
package com.zalveren.miaolive.model;

/** A guard of an anchor. */
public class GuardBean {
    private int useridx;
    private String smallpic;
    private String nickname;

    public int getUseridx() {
        return useridx;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public String getNickname() {
        return nickname;
    }
}
