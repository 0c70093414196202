/*
 * Shows the room's users as a list of heads and names. It keeps its own copy of the list, so
 * setData can replace the contents without touching the caller's list.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.app.ui.adapter.CommonAdapter;
import com.app.ui.adapter.ViewHolder;
import com.huodong.yanyu.R;
import com.tg.base.view.CircleImageView;
import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;
import java.util.List;

/** The room's audience row: each user's head and name. */
public class GalleryAdapter extends CommonAdapter<RoomUser> {
    private final List<RoomUser> users;

    public GalleryAdapter(Context context, List<RoomUser> roomUsers) {
        // The given list is copied into a new ArrayList, which the private constructor passes to
        // the base adapter and also keeps. Both then share the one list that setData clears and
        // refills.
        this(context, new ArrayList<>(roomUsers));
    }

    private GalleryAdapter(Context context, ArrayList<RoomUser> users) {
        super(context, R.layout.item_room_user_head, users);
        this.users = users;
    }

    public void setData(List<RoomUser> roomUsers, int online) {
        users.clear();
        users.addAll(roomUsers);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder vh, RoomUser user, int pos) {
        CircleImageView head = vh.getView(R.id.iv_user_head);
        // The placeholder is set first, so a reused row does not keep the previous user's photo
        // before setImage replaces it.
        head.setImageResource(R.drawable.avatar_placeholder);
        head.setImage(user.getPhoto());
        TextView name = vh.getView(R.id.tv_user_name);
        name.setText(user.getNickname());
    }
}
