package com.zalveren.miaolive.ui.fragment.guard;

import android.os.Bundle;

import androidx.core.util.Consumer;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The anchor's guard seats; the head listener hears the guard head to show. */
public class GuardSeatDialogFragment extends BaseDialogFragment {
    private BaseRoomListener listener;
    private Consumer<String> onHeadChangeListener;

    public GuardSeatDialogFragment() {
        super(R.layout.dialog_guard_seat);
    }

    public static GuardSeatDialogFragment newInstance(Bundle args) {
        GuardSeatDialogFragment df = new GuardSeatDialogFragment();
        df.setArguments(args);
        return df;
    }

    public void setListener(BaseRoomListener listener) {
        this.listener = listener;
    }

    public void setOnHeadChangeListener(Consumer<String> listener) {
        onHeadChangeListener = listener;
    }
}
