/*
 * Keeps a local list of the room's users from room messages on the EventBus and shows how many
 * there are. A full list replaces it, a join appends one user, and a leave removes users by idx.
 * Other message types change nothing. Messages that arrive while the fragment is stopped are not
 * seen, so the count can drift until the next full list.
 */
package com.zalveren.miaolive.ui.fragment.seat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentAudienceBinding;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventRoomMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** A room's audience: the users the room's messages list, joining and leaving, and their count. */
public class AudienceFragment extends BaseFragment {
    /**
     * Duplicates are not filtered, so a user reported as joining twice is counted twice until a
     * leave or a full list.
     */
    private final List<RoomUser> users = new ArrayList<>();
    private FragmentAudienceBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audience, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        super.onStop();
    }

    /** 20004 lists the room's users, 20005 one who joined, 20006 the idx of one who left. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onEvent(EventRoomMessage event) {
        if (event.getMsgType() == 20004) {
            users.clear();
            // An unchecked cast: for this type the content must be a List of RoomUser, or a
            // ClassCastException is thrown.
            users.addAll((List<RoomUser>) event.getMsgContent());
        } else if (event.getMsgType() == 20005) {
            users.add((RoomUser) event.getMsgContent());
        } else if (event.getMsgType() == 20006) {
            int idx = (Integer) event.getMsgContent();
            // Drops every entry with that idx. For example, two joins of idx 7 followed by one
            // leave of 7 removes both.
            users.removeIf(user -> user.getIdx() == idx);
        } else {
            // Returning here leaves the count text untouched for unrelated message types.
            return;
        }
        binding.tvCount.setText(String.valueOf(users.size()));
    }
}
