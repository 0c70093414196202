package com.zalveren.miaolive.ui.fragment.giftroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** Asks a viewer of a locked room to send the gift that lets them in. */
public class GiftRoomUserDF extends BaseDialogFragment {
    private LockRoomInfo lockRoomInfo;

    public static GiftRoomUserDF newInstance(LockRoomInfo lockRoomInfo, String anchorPhoto) {
        Bundle args = new Bundle();
        args.putString("anchorPhoto", anchorPhoto);
        GiftRoomUserDF df = new GiftRoomUserDF();
        df.setArguments(args);
        df.lockRoomInfo = lockRoomInfo;
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.df_gift_room_user_send, container, false).getRoot();
    }
}
