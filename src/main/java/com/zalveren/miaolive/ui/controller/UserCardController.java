/*
 * Builds a user card popup in code, with a name line over the status view of an
 * ImUserStatusReceiver, and shows it at the bottom of the room's root view for a given user or
 * anchor. UserCardListener gathers the actions a card can ask of the room. Every listener method
 * has a default body, so a room overrides only the ones it handles. showUserPopup builds a new
 * UserInfoPopup on each call and keeps the last one for getCurrentPopup.
 */
package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.ImUserStatusReceiver;
import com.zalveren.miaolive.ui.view.UserInfoPopup;

/** Shows the cards of the room's users and anchor, and hands their actions to the room. */
public class UserCardController {

    /** What a user card asks of the room: @, kick, vice owner, the user's panel. */
    public interface UserCardListener {
        /** @ on the user: a room without its own user panel mentions the user in its input. */
        default void openUserPanel(RoomUser user) {
            // By default @ and the user panel lead to the same place: a room that overrides only
            // onAtUser handles both.
            onAtUser(user);
        }

        default void onViceOwnerRequest(RoomUser roomUser) {
        }

        default void onUserClick(RoomUser roomUser) {
        }

        default void onUserPanelShow(RoomUser roomUser) {
        }

        default void onShowUserCard(int userId) {
        }

        default void onUserSelected(RoomUser user) {
        }

        default void onUserPanelOpen(RoomUser user) {
        }

        default void clearAtSymbols() {
        }

        default void onKickOutClick(RoomUser user) {
        }

        default void onUserInfoClick(RoomUser user, int level) {
        }

        default void onViceOwnerToggle(RoomUser roomUser) {
        }

        default void handleUserClick(RoomUser user, int level) {
        }

        default void showUserInfo(int idx) {
        }

        default void onUserAction(RoomUser roomUser, int position) {
        }

        default void onUserLongPress(RoomUser roomUser, int position) {
        }

        default void onUserPortrait(RoomUser roomUser) {
        }

        default void onUserHeadClick(RoomUser user) {
        }

        default void openUserCenter(int idx) {
        }

        default void onRoomUserMicAction(RoomUser roomUser) {
        }

        /** A private line to the user; a room without private chat opens the user's input, as @ does. */
        default void onPrivateTalkUser(RoomUser roomUser) {
            // Passes through openUserPanel to onAtUser, so without overrides a private-talk
            // request ends in the @ handler, which does nothing by default.
            openUserPanel(roomUser);
        }

        default void onAtUser(RoomUser roomUser) {
        }
    }

    private final View rootView;
    private final Activity activity;
    private final ImUserStatusReceiver userCard;
    private final TextView cardName;
    private RoomUser cardUser;
    private UserInfoPopup currentPopup;

    public UserCardController(int mode, View rootView, Activity activity, FragmentManager fragmentManager,
                              UserCardListener listener) {
        this.rootView = rootView;
        this.activity = activity;
        // The card's content is a vertical LinearLayout made here, with the name TextView first
        // and the receiver's own status view below it.
        userCard = new ImUserStatusReceiver(activity);
        cardName = new TextView(activity);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.addView(cardName);
        card.addView(userCard.getStatusView());
        userCard.setContentView(card);
        // Marked outside-touchable so the popup is told of touches beyond its bounds.
        userCard.setOutsideTouchable(true);
    }

    public void show(RoomUser user, boolean isLive) {
        cardUser = user;
        // A null user is passed on as idx 0, and refresh then shows an empty name.
        userCard.setUseridx(user == null ? 0 : user.getIdx());
        // The name is set before the popup is shown, so the card never appears with the previous
        // user's name.
        refresh();
        userCard.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void refresh() {
        cardName.setText(cardUser == null ? "" : cardUser.getNickname());
    }

    public UserInfoPopup showUserPopup(RoomUser user, int type) {
        currentPopup = new UserInfoPopup(activity, user);
        currentPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        return currentPopup;
    }

    public void showAnchorPopup(RoomUser anchor, boolean isLive) {
        show(anchor, isLive);
    }

    public UserInfoPopup getCurrentPopup() {
        // Returns the last popup only while it is still showing; a dismissed one reads as null.
        return currentPopup != null && currentPopup.isShowing() ? currentPopup : null;
    }

    public ImUserStatusReceiver getUserCard() {
        return userCard;
    }

    public void hideCard() {
        userCard.dismiss();
    }
}
