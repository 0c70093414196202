package com.zalveren.miaolive.ui.fragment.giftroom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The anchor's gift-room (locked room) settings; the close listener runs when it closes. */
public class GiftRoomAnchorSettingDF extends BaseDialogFragment {
    private Function0<Unit> onCloseListener;

    public static GiftRoomAnchorSettingDF newInstance() {
        return new GiftRoomAnchorSettingDF();
    }

    public void setOnCloseListener(Function0<Unit> listener) {
        onCloseListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onCloseListener != null) {
            onCloseListener.invoke();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.df_gift_room_anchor_select, container, false).getRoot();
    }
}
