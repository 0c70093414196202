package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.tg.base.http.exception.ParseException;
import com.tg.base.util.ToastUtil;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.UserCardDfBinding;
import com.zalveren.miaolive.manager.FollowManager;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.controller.UserCardController;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import java.util.List;

/**
 * A room user's card: the name, @ (to talk to them), a private line to them, a gift to them, their
 * home page, follow or unfollow, for a room manager above the user, kick, and for the broadcaster,
 * invite to the mic; the room's owner can make the user vice owner. A user who is not in the room is
 * asked of the server.
 */
public class UserCardDF extends BaseDialogFragment {
    /** The lowest room rank (led) that may kick users of a lower one. */
    private static final int MANAGER = 50;
    /** The room owner's rank, who names vice owners. */
    private static final int OWNER = 100;
    private Room room;
    private List<RoomUser> roomUsers;
    private UserCardController.UserCardListener onUserCardListener;

    public static UserCardDF newInstance(Room room, int idx, boolean anchorCard, List<RoomUser> roomUsers) {
        Bundle args = new Bundle();
        args.putInt("idx", idx);
        args.putBoolean("anchorCard", anchorCard);
        UserCardDF df = new UserCardDF();
        df.setArguments(args);
        df.room = room;
        df.roomUsers = roomUsers;
        return df;
    }

    public void setOnUserCardListener(UserCardController.UserCardListener listener) {
        onUserCardListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UserCardDfBinding binding = DataBindingUtil.inflate(inflater, R.layout.user_card_df, container, false);
        int idx = requireArguments().getInt("idx");
        RoomUser user = room == null ? null : room.findRoomUserById(idx);
        if (user != null) {
            show(binding, user);
        } else if (room != null) {
            // Not in the room (e.g. a chat line's sender who left): the card asks for the user.
            AccountApi.getUserInfo(idx).to(RxLife.toMain(this)).subscribe(u -> show(binding, u), UserCardDfErrorHandler.INSTANCE);
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void show(UserCardDfBinding binding, RoomUser user) {
        binding.tvCardName.setText(user.getNickname());
        binding.tvCardAt.setOnClickListener(v -> onUserCardListener.openUserPanel(user));
        binding.tvCardPrivate.setOnClickListener(v -> onUserCardListener.onPrivateTalkUser(user));
        int led = User.get().getLed();
        boolean canKick = led >= MANAGER && user.getLed() < led && user.getIdx() != User.get().getIdx();
        binding.tvCardKick.setVisibility(canKick ? View.VISIBLE : View.GONE);
        binding.tvCardKick.setOnClickListener(v -> onUserCardListener.onKickOutClick(user));
        binding.tvCardGift.setOnClickListener(v -> onUserCardListener.onUserClick(user));
        binding.tvCardHome.setOnClickListener(v -> onUserCardListener.openUserCenter(user.getIdx()));
        binding.tvCardVice.setVisibility(led == OWNER && user.getLed() < led ? View.VISIBLE : View.GONE);
        binding.tvCardVice.setOnClickListener(v -> onUserCardListener.onViceOwnerRequest(user));
        // The broadcaster invites another user onto the mic.
        boolean canInvite = room instanceof RoomViewModel && ((RoomViewModel) room).isLive() && user.getIdx() != User.get().getIdx();
        binding.tvCardInviteMic.setVisibility(canInvite ? View.VISIBLE : View.GONE);
        binding.tvCardInviteMic.setOnClickListener(v -> {
            dismiss();
            onUserCardListener.onRoomUserMicAction(user);
        });
        binding.tvCardFollow.setVisibility(user.getIdx() == User.get().getIdx() ? View.GONE : View.VISIBLE);
        showFollowed(binding, FollowManager.getInstance().isFollowed(user.getIdx()));
        binding.tvCardFollow.setOnClickListener(v -> follow(binding, user.getIdx()));
    }

    /** Follows the user, or unfollows a followed one; the button shows the state answered. */
    private void follow(UserCardDfBinding binding, int idx) {
        if (FollowManager.getInstance().isFollowed(idx)) {
            AccountApi.followAnchor(idx, 0).to(RxLife.toMain(this))
                    .subscribe(code -> showFollowed(binding, code.isFollowed()), UserCardDfAltErrorHandler.INSTANCE);
        } else {
            AccountApi.followAnchor(idx, 1).to(RxLife.toMain(this))
                    .subscribe(code -> showFollowed(binding, code.isFollowed()), new UserCardDfFragmentErrorHandler(this));
        }
    }

    private static void showFollowed(UserCardDfBinding binding, boolean followed) {
        binding.tvCardFollow.setText(followed ? R.string.card_unfollow : R.string.room_follow);
    }

    /** The card's user request failed: a refusal is left to the default toast of its message; no answer is told here. */
    static boolean onUserInfoError(Throwable th) {
        if (th instanceof ParseException) {
            return false;
        }
        ToastUtil.show(R.string.network_error);
        return true;
    }

    /** The card's other request failed, told as the first one's. */
    static boolean onOtherRequestError(Throwable th) {
        return onUserInfoError(th);
    }

    /** A request of this card failed, told as the first one's. */
    boolean onRequestError(Throwable th) {
        return onUserInfoError(th);
    }
}
