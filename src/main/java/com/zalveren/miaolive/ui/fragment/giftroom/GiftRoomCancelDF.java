/*
 * A confirmation dialog: cancel only dismisses, while confirm dismisses and then runs the Runnable
 * passed to setOnConfirm.
 */
package com.zalveren.miaolive.ui.fragment.giftroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DfCancelLockRoomDfBinding;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** Asks the anchor to confirm ending a broadcast while a gift-locked room is running; OK runs onConfirm. */
public class GiftRoomCancelDF extends BaseDialogFragment {
    /**
     * Kept in a field rather than the arguments, so the caller has to set it after creating the
     * dialog and before confirm is tapped.
     */
    private Runnable onConfirm;

    public static GiftRoomCancelDF newInstance() {
        return new GiftRoomCancelDF();
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DfCancelLockRoomDfBinding binding = DataBindingUtil.inflate(inflater, R.layout.df_cancel_lock_room_df, container, false);
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the action runs, so the action starts with the dialog
            // already closing.
            dismiss();
            onConfirm.run();
        });
        return binding.getRoot();
    }
}
