package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.view.View;

import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.model.BlessingBagInfo;
import com.zalveren.miaolive.model.RedPacketProgress;
import com.zalveren.miaolive.model.Room;

/** The watched anchor's red packet and blessing bag in the room. */
public class RedPacketController {

    /** The red packet being shown: its sender, id, cash and status (2 opened). */
    public static class RedPacketInfo {
        private String senderName;
        private int nStatus;
        private int nRedId;
        private long nCash;

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public void setNStatus(int nStatus) {
            this.nStatus = nStatus;
        }

        public int getNRedId() {
            return nRedId;
        }

        public void setNRedId(int nRedId) {
            this.nRedId = nRedId;
        }

        public void setNCash(long nCash) {
            this.nCash = nCash;
        }
    }

    private RedPacketInfo redPacketInfo = new RedPacketInfo();
    private RedPacketProgress progress;
    private boolean active;
    private int blessingState;
    private BlessingBagInfo blessingBagInfo;

    public RedPacketController(Activity activity, View rootView, Room room, BaseRoomListener listener) {
    }

    public void showRedPacketMessage(String message) {
        ToastUtil.showText(message);
    }

    public void showRedPacketActivity() {
    }

    public void reset() {
        redPacketInfo = new RedPacketInfo();
        progress = null;
        active = false;
    }

    public boolean hasActiveRedPacket() {
        return active;
    }

    public void setProgress(RedPacketProgress progress) {
        this.progress = progress;
    }

    public void showRedPacket() {
        active = true;
    }

    public RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }

    public boolean isOpening() {
        return active && redPacketInfo.nStatus != 2;
    }

    public RedPacketInfo getCurrentInfo() {
        return redPacketInfo;
    }

    public void closeRedPacket() {
        active = false;
    }

    public void setBlessingState(int blessingState) {
        this.blessingState = blessingState;
    }

    public void hideBlessingBag() {
        blessingBagInfo = null;
    }

    public void showBlessingBag(BlessingBagInfo blessingBagInfo) {
        this.blessingBagInfo = blessingBagInfo;
    }
}
