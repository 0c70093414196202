package com.zalveren.miaolive.ui.fragment;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;

import java.util.function.Consumer;

/** A voice room's card: the room and its managers; a tapped manager goes to the listener. */
public class RoomCardDF extends BaseDialogFragment {
    private Consumer<ChatRoomFollowInfo.RoomAdminBean> onAdminClickListener;

    public RoomCardDF() {
        super(R.layout.room_card_df);
    }

    public static RoomCardDF newInstance() {
        return new RoomCardDF();
    }

    public void setOnAdminClickListener(Consumer<ChatRoomFollowInfo.RoomAdminBean> listener) {
        onAdminClickListener = listener;
    }
}
