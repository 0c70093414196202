/*
 * Shows the WeChat public-account invitation as a dialog built solely from the
 * dialog_room_wx_public_number layout, with no state or arguments.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DialogRoomWxPublicNumberBinding;

/** Invites the viewer to follow the app's WeChat public account. */
public class RoomWxPublicNumberDF extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is used just to inflate; no views in it are set or wired here.
        DialogRoomWxPublicNumberBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_room_wx_public_number, container, false);
        return binding.getRoot();
    }
}
