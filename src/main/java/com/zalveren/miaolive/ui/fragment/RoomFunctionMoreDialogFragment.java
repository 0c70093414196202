package com.zalveren.miaolive.ui.fragment;

import com.huodong.yanyu.R;

/** The room's more-functions panel: tasks, help, games, red packets, blind box. */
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
}
