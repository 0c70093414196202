/*
 * Keeps the red packet and blessing bag views on the room overlay in step with state pushed in by
 * callers. showRedPacket and closeRedPacket switch the red packet's view together with the active
 * flag. A tap on the packet sends the id from the last RedPacketProgress to the server.
 * showBlessingBag stores the bag's info and shows its view, and a tap on the bag sends that info's
 * anchor idx. reset drops the packet info and progress and hides the packet, leaving the blessing
 * bag as it is.
 */
package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.view.View;

import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.model.BlessingBagInfo;
import com.zalveren.miaolive.model.RedPacketProgress;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.util.UrlUtil;

/**
 * The watched anchor's red packet and blessing bag in the room. The red packet shows on the
 * overlay (iv_red_packet) while active; a tap asks the server to open it. The blessing bag
 * (iv_blessing_bag) shows while put out; a tap grabs it.
 */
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

    /**
     * Replaced on reset with a fresh, empty instance rather than cleared field by field.
     */
    private RedPacketInfo redPacketInfo = new RedPacketInfo();
    /**
     * Holds the id that a tap on the red packet sends; while it is null a tap sends nothing.
     */
    private RedPacketProgress progress;
    private boolean active;
    private int blessingState;
    private BlessingBagInfo blessingBagInfo;
    private final View redPacketView;
    private final View blessingBagView;
    private final Activity activity;

    public RedPacketController(Activity activity, View rootView, Room room, BaseRoomListener listener) {
        this.activity = activity;
        redPacketView = rootView.findViewById(R.id.iv_red_packet);
        redPacketView.setOnClickListener(v -> open());
        blessingBagView = rootView.findViewById(R.id.iv_blessing_bag);
        // The bag's info is read when the bag is tapped, not when the listener is set, so each tap
        // uses whatever showBlessingBag stored last.
        blessingBagView.setOnClickListener(v -> BaseSocket.getInstance().grabBlessingBag(blessingBagInfo.getNAnchorIdx()));
    }

    /** Asks the server for the user's share of the red packet shown. */
    private void open() {
        if (progress != null) {
            BaseSocket.getInstance().getRedPackageResult(progress.getNRedId());
        }
    }

    public void showRedPacketMessage(String message) {
        ToastUtil.showText(message);
    }

    /** Opens the red packet activity's page. */
    public void showRedPacketActivity() {
        // Builds the page path with the signed-in user's idx as its useridx query value and opens
        // it in WebActivity.
        WebActivity.startIntent(activity, UrlUtil.getPageUrl("/H5/RedPacket/Index?useridx=" + User.get().getIdx()));
    }

    public void reset() {
        redPacketInfo = new RedPacketInfo();
        progress = null;
        closeRedPacket();
    }

    public boolean hasActiveRedPacket() {
        return active;
    }

    public void setProgress(RedPacketProgress progress) {
        this.progress = progress;
    }

    public void showRedPacket() {
        active = true;
        redPacketView.setVisibility(View.VISIBLE);
    }

    public RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }

    public boolean isOpening() {
        // True only while a packet is shown and its status is not 2; a shown packet whose status
        // was set to 2 reports false.
        return active && redPacketInfo.nStatus != 2;
    }

    public RedPacketInfo getCurrentInfo() {
        return redPacketInfo;
    }

    public void closeRedPacket() {
        active = false;
        redPacketView.setVisibility(View.GONE);
    }

    public void setBlessingState(int blessingState) {
        this.blessingState = blessingState;
    }

    public void hideBlessingBag() {
        // The info is cleared along with the view, so no earlier bag stays stored once it is
        // hidden.
        blessingBagInfo = null;
        blessingBagView.setVisibility(View.GONE);
    }

    public void showBlessingBag(BlessingBagInfo blessingBagInfo) {
        this.blessingBagInfo = blessingBagInfo;
        blessingBagView.setVisibility(View.VISIBLE);
    }
}
