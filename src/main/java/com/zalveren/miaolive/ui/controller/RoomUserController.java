/*
 * Wires the room's audience list into a horizontal RecyclerView through a GalleryAdapter and
 * passes taps on users to a listener set later.
 */
package com.zalveren.miaolive.ui.controller;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.adapter.OnItemClickListener;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.adapter.GalleryAdapter;

import java.util.List;

/** Shows the room's audience in a horizontal list of heads. */
public class RoomUserController {
    private final GalleryAdapter adapter;

    public RoomUserController(Activity activity, RecyclerView listView, List<RoomUser> roomUsers) {
        // The list is handed to the adapter, not copied here, so callers change roomUsers and then
        // notify the adapter obtained from getAdapter.
        adapter = new GalleryAdapter(activity, roomUsers);
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(adapter);
    }

    public void setOnUserClickListener(OnItemClickListener<RoomUser> listener) {
        adapter.setOnItemClickListener(listener);
    }

    public GalleryAdapter getAdapter() {
        return adapter;
    }
}
