/*
 * Holds one PK between two anchors. Each side's user idx, room, server, nickname and portrait are
 * kept in a matching pair of fields, from for the inviter and to for the invitee, alongside an
 * order id, a flag and resetPk. It has only getters, and they keep the fields' lowercase n prefix,
 * as in getnFromUserIdx.
 */
package com.zalveren.miaolive.model;

/** A PK between two anchors: inviter (from) and invitee (to), their rooms and the order (socket 20600/20613/20631). */
public class PkInvite {
    private int nFromUserIdx;
    private int nToUserIdx;
    private int nFromRoomId;
    private int nToRoomId;
    private int nFromServerId;
    private int nToServerId;
    private String nFromNickName;
    private String nToNickName;
    private String nFromPortrait;
    private String nToPortrait;
    /**
     * A long, as PkForwardEnd's orderId is.
     */
    private long orderId;
    private int flag;
    private int resetPk;

    public int getnFromUserIdx() {
        return nFromUserIdx;
    }

    public int getnToUserIdx() {
        return nToUserIdx;
    }

    public int getnFromRoomId() {
        return nFromRoomId;
    }

    public int getnToRoomId() {
        return nToRoomId;
    }

    public int getnFromServerId() {
        return nFromServerId;
    }

    public int getnToServerId() {
        return nToServerId;
    }

    public String getnFromNickName() {
        return nFromNickName;
    }

    public String getnToNickName() {
        return nToNickName;
    }

    public String getnFromPortrait() {
        return nFromPortrait;
    }

    public String getnToPortrait() {
        return nToPortrait;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getFlag() {
        return flag;
    }

    public int getResetPk() {
        return resetPk;
    }
}
