package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;

/** The room's more-functions panel: tasks, help, red packets, blind box, PK. */
public class RoomFunctionMoreDialogFragment extends BaseDialogFragment {
    private OnFunctionClickListener onFunctionClickListener;

    public RoomFunctionMoreDialogFragment() {
        super(R.layout.dialog_room_function_more);
    }

    public interface OnFunctionClickListener {
        void onTaskClick();

        void onSwitchChanged(boolean enter);

        void onHelpClick();

        void onRedPacketClick();

        void onRedRemindRead();

        void onPkItemClick();

        void onMiaoGameClick();

        void onBlindBoxClick();
    }

    public static RoomFunctionMoreDialogFragment newInstance() {
        return new RoomFunctionMoreDialogFragment();
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        onFunctionClickListener = listener;
    }

    /** Each item hands its tap to the listener and closes the panel. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        item(view, R.id.tv_more_task, () -> onFunctionClickListener.onTaskClick());
        item(view, R.id.tv_more_help, () -> onFunctionClickListener.onHelpClick());
        item(view, R.id.tv_more_red_packet, () -> onFunctionClickListener.onRedPacketClick());
        item(view, R.id.tv_more_blind_box, () -> onFunctionClickListener.onBlindBoxClick());
        item(view, R.id.tv_more_pk, () -> onFunctionClickListener.onPkItemClick());
    }

    private void item(View view, int id, Runnable action) {
        view.findViewById(id).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            action.run();
        });
    }
}
