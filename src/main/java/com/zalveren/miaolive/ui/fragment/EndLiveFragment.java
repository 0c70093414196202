/*
 * Keeps the room view model and the optional leave info from newInstance in plain fields. It
 * inflates the end-of-broadcast layout, whose apply-sign button calls onApplySign and whose close
 * button calls onCloseRoom on the inherited listener. The listener is read when a button is
 * tapped, so setListener must be called before the user can tap.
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
import com.zalveren.miaolive.databinding.FragmentEndLiveNewBinding;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/** The anchor's own end page after a broadcast: apply to sign as an anchor, or close the room. */
public class EndLiveFragment extends EndFragment {
    private RoomViewModel room;
    private LeaveInfo leaveInfo;

    /**
     * The values go into fields, not a Bundle, so both are null in a fragment the system
     * recreates. leaveInfo may be null here as well.
     */
    public static EndLiveFragment newInstance(RoomViewModel room, @Nullable LeaveInfo leaveInfo) {
        EndLiveFragment fragment = new EndLiveFragment();
        fragment.room = room;
        fragment.leaveInfo = leaveInfo;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentEndLiveNewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_end_live_new, container, false);
        binding.btnApplySign.setOnClickListener(v -> listener.onApplySign());
        binding.btnClose.setOnClickListener(v -> listener.onCloseRoom());
        return binding.getRoot();
    }
}
