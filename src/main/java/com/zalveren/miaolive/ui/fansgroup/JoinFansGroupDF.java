package com.zalveren.miaolive.ui.fansgroup;

/** Joining the room owner's fans group, as the live room's fans group dialog does it. */
public class JoinFansGroupDF extends RoomFansGroupGuardDF {

    public static JoinFansGroupDF newInstance() {
        return new JoinFansGroupDF();
    }
}
