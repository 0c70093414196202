/*
 * newInstance puts the anchor list, the watched anchor's id and the platform into the arguments.
 * onCreateView looks up the watched anchor in that list by idx. If it is not found, it falls back
 * to the anchor held by the activity's RoomViewModel. It then requests the recommended anchors and
 * shows their nicknames joined by two spaces. The close button tells the listener onCloseRoom,
 * then onFinish.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.http.exception.ParseException;
import com.tg.base.model.Anchor;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.WatchEndFragmentBinding;
import com.zalveren.miaolive.model.RecommendedAnchor;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What a viewer sees when the watched anchor has gone: the anchor's name and photo, the anchors
 * recommended instead, and a close button that ends the room.
 */
public class WatchEndFragment extends EndFragment {
    private static final String ANCHORS = "anchors";
    private static final String WATCH_ANCHOR_ID = "watchAnchorId";
    private static final String PLATFORM = "platform";

    public static WatchEndFragment newInstance(List<RoomUser> anchors, int watchAnchorId, int platform) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putParcelableArrayList needs one, and
        // RoomUser must be Parcelable to be stored here.
        args.putParcelableArrayList(ANCHORS, new ArrayList<>(anchors));
        args.putInt(WATCH_ANCHOR_ID, watchAnchorId);
        args.putInt(PLATFORM, platform);
        WatchEndFragment fragment = new WatchEndFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WatchEndFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.watch_end_fragment, container, false);
        Bundle args = requireArguments();
        int watchAnchorId = args.getInt(WATCH_ANCHOR_ID);
        ArrayList<RoomUser> anchors = args.getParcelableArrayList(ANCHORS);
        RoomUser watched = null;
        if (anchors != null) {
            // The loop has no break, so if several anchors share the id, the last one wins.
            for (RoomUser anchor : anchors) {
                if (anchor.getIdx() == watchAnchorId) {
                    watched = anchor;
                }
            }
        }
        if (watched != null) {
            binding.tvAnchorName.setText(watched.getNickname());
            binding.ivAnchorHead.setImage(watched.getPhoto());
        } else {
            // The ViewModel is scoped to the activity, so this is the same RoomViewModel the room
            // screen uses. If its anchor is null, the name and photo stay as the layout shows
            // them.
            Anchor anchor = new ViewModelProvider(requireActivity()).get(RoomViewModel.class).getAnchor();
            if (anchor != null) {
                binding.tvAnchorName.setText(anchor.getNickname());
                binding.ivAnchorHead.setImage(anchor.getPhoto());
            }
        }
        // RxLife.toMain delivers the result on the main thread and ties the request to this
        // fragment's lifecycle. Failures go to WatchEndErrorHandler.
        AccountApi.getRecommendedAnchors().to(RxLife.toMain(this)).subscribe(list -> {
            List<String> names = new ArrayList<>();
            for (RecommendedAnchor anchor : list) {
                names.add(anchor.getNickname());
            }
            // For example, nicknames A, B and C become "A  B  C". An empty list leaves the text
            // empty.
            binding.tvRecommend.setText(String.join("  ", names));
        }, WatchEndErrorHandler.INSTANCE);
        // listener comes from EndFragment. When it is null the button does nothing. Otherwise the
        // room is closed first, and onFinish is called after.
        binding.btnClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseRoom();
                listener.onFinish();
            }
        });
        return binding.getRoot();
    }

    /**
     * The recommendations failed: the end page stays without them; a refusal's message shows (the
     * default toast), no answer is told as a network error.
     */
    static boolean onRecommendError(Throwable th) {
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }
}
