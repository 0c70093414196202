/*
 * Draws a sectioned room list. Header items show their object as a string title, and room items
 * are read from whichever of three room types they hold. Taps on the enter and settings buttons
 * are registered as child clicks, so the screen handles them through the base adapter's child
 * click listener.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huodong.yanyu.R;
import com.tg.base.view.CircleImageView;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.model.RoomManagerSection;
import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom;
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom;

import java.util.List;

/**
 * The room-management list: header rows and room rows (picture, name, id), each room with an enter
 * button, and a settings button for the multi-person and voice rooms.
 */
public class LiveRoomManagerAdapter extends BaseSectionQuickAdapter<RoomManagerSection, BaseViewHolder> {

    public LiveRoomManagerAdapter(int itemLayout, int headLayout, List<RoomManagerSection> data) {
        // The base adapter takes the header layout first and the item layout second, the reverse
        // of this constructor's parameter order.
        super(headLayout, itemLayout, data);
        addChildClickViewIds(R.id.enter_my_room, R.id.setting_manager);
    }

    @Override
    protected void convertHeader(@NonNull BaseViewHolder helper, RoomManagerSection item) {
        // A header's object must be a String; any other type fails the cast here.
        helper.setText(R.id.tv_head, (String) item.getObject());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomManagerSection item) {
        Object room = item.getObject();
        String name;
        String pic;
        int roomId;
        if (room instanceof LiveRoom) {
            LiveRoom liveRoom = (LiveRoom) room;
            name = liveRoom.getNickname();
            pic = liveRoom.getPhoto();
            roomId = liveRoom.getRoomId();
        } else if (room instanceof MyMultiRoom) {
            MyMultiRoom multiRoom = (MyMultiRoom) room;
            name = multiRoom.getRoomName();
            pic = multiRoom.getRoomPic();
            roomId = multiRoom.getRoomid();
        } else {
            MyVoiceRoom voiceRoom = (MyVoiceRoom) room;
            name = voiceRoom.getRoomName();
            pic = voiceRoom.getRoomPic();
            roomId = voiceRoom.getRoomid();
        }
        holder.setText(R.id.tv_room_name, name);
        holder.setText(R.id.tv_room_id, holder.itemView.getContext().getString(R.string.room_id, roomId));
        ((CircleImageView) holder.getView(R.id.iv_room_pic)).setImage(pic);
        // Live rooms hide the settings button; multi-person and voice rooms show it.
        holder.setGone(R.id.setting_manager, room instanceof LiveRoom);
    }
}
