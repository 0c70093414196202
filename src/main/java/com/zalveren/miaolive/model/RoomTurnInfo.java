package com.zalveren.miaolive.model;

/** An entry of the room's turning banner (type 1: a lottery). */
public class RoomTurnInfo {
    private int type;
    private LotteryDrawModel model;

    public RoomTurnInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LotteryDrawModel getModel() {
        return model;
    }

    public void setModel(LotteryDrawModel model) {
        this.model = model;
    }
}
