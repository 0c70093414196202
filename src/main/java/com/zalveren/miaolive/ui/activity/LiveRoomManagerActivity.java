/*
 * Lists the rooms the user owns or manages, grouped under headers, and opens a room or its
 * settings from a tapped item. Each onResume starts a fresh fetch: loadRooms resets roomManage,
 * onRoomsLoaded copies the response into it, and onRoomsLoadComplete rebuilds the list, so
 * returning from a settings screen shows current data. The sections list is shared with the
 * adapter and refilled in place, while the adapter itself is recreated on each non-empty refresh.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.ActivityTitle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.model.Anchor;
import com.tg.base.net.callback.OnError;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.model.LiveRoomManage;
import com.zalveren.miaolive.model.RoomManagerSection;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.adapter.LiveRoomManagerAdapter;
import com.zalveren.miaolive.ui.multiplayervideo.RoomSettingActivity;
import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom;
import com.zalveren.miaolive.ui.voiceroom.manager.VoiceRoomSettingActivity;
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom;
import com.zalveren.miaolive.util.EmptyCheckUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomManagerActivity extends BaseActivity {
    /**
     * Intent extra key under which a MyVoiceRoom or MyMultiRoom is handed to its settings screen.
     */
    public static final String LIVEROOM_MANAGE_RACTIVITY_DATA = "LIVEROOM_MANAGE_RACTIVITY_DATA";
    public static final int LIVEROOM_MANAGE_RACTIVITY_TAG = 4096;

    private LiveRoomManagerAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Flattened rows: each group is one header row followed by its room rows.
     */
    private List<RoomManagerSection> sections = new ArrayList<>();

    /**
     * Holds the latest fetch and is replaced with an empty instance at the start of each load.
     */
    private LiveRoomManage roomManage;

    private LinearLayout noResultLayout;

    private void loadRooms() {
        // Starting from an empty object means a completed fetch that emitted nothing leaves all
        // four groups unset, so the no-result layout is shown.
        roomManage = new LiveRoomManage();
        // Each emission is copied by onRoomsLoaded, but the list is only built in the completion
        // callback. A failed request therefore renders nothing, and its message is shown.
        addDisposable(AccountApi.getLiveRoomManage().to(RxLife.toMain(this))
                .subscribe(this::onRoomsLoaded, (OnError) throwable -> false, this::onRoomsLoadComplete));
    }

    private void refreshRoomList() {
        // Counts as empty only when both single rooms are null and EmptyCheckUtils finds neither
        // list non-empty.
        if (roomManage.getMyRoom() == null && roomManage.getMyManageRoom() == null && !EmptyCheckUtils.isNotEmpty(roomManage.getMultiRoom()) && !EmptyCheckUtils.isNotEmpty(roomManage.getVoiceRoom())) {
            noResultLayout.setVisibility(View.VISIBLE);
            // Rooms listed before, since closed, go with it.
            sections.clear();
            // The adapter exists only after a non-empty refresh, so on the first empty result
            // there is nothing to notify.
            if (adapter != null) adapter.notifyDataSetChanged();
        } else {
            noResultLayout.setVisibility(View.GONE);
            sections.clear();
            // Groups are added in a fixed order: own LiveRoom, managed LiveRoom, MyMultiRoom list,
            // MyVoiceRoom list. For example, an own room plus two voice rooms gives five rows:
            // header, room, header, room, room.
            if (roomManage.getMyRoom() != null) {
                LiveRoom liveRoom = roomManage.getMyRoom();
                // Type 0 marks the user's own room and 1 a managed one; enterMyLiveRoom reads it
                // to choose whose user index the Anchor gets.
                liveRoom.setType(0);
                RoomManagerSection headerSection = new RoomManagerSection(true, "我的直播间");
                sections.add(headerSection);
                RoomManagerSection myLive = new RoomManagerSection(false, liveRoom);
                sections.add(myLive);
            }

            if (roomManage.getMyManageRoom() != null) {
                LiveRoom liveRoom = roomManage.getMyManageRoom();
                liveRoom.setType(1);
                RoomManagerSection headerSection = new RoomManagerSection(true, "我加入的直播间");
                sections.add(headerSection);
                RoomManagerSection myManageLive = new RoomManagerSection(false, liveRoom);
                sections.add(myManageLive);
            }

            if (EmptyCheckUtils.isNotEmpty(roomManage.getMultiRoom())) {
                RoomManagerSection headerSection = new RoomManagerSection(true, "我的交友房");
                sections.add(headerSection);
                for (MyMultiRoom multiRoom : roomManage.getMultiRoom()) {
                    RoomManagerSection roomSection = new RoomManagerSection(false, multiRoom);
                    sections.add(roomSection);
                }
            }

            if (EmptyCheckUtils.isNotEmpty(roomManage.getVoiceRoom())) {
                RoomManagerSection headerSection = new RoomManagerSection(true, "我的语音房");
                sections.add(headerSection);
                for (MyVoiceRoom voiceRoom : roomManage.getVoiceRoom()) {
                    RoomManagerSection roomSection = new RoomManagerSection(false, voiceRoom);
                    sections.add(roomSection);
                }
            }

            // A new adapter is built on every non-empty refresh, and the child-click listener is
            // set again on it.
            adapter = new LiveRoomManagerAdapter(R.layout.item_live_room_manager, R.layout.item_live_room_manager_head, sections);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this::onItemChildClick);
        }
    }

    /**
     * Copies field by field into the existing roomManage rather than replacing the object.
     */
    private void applyRoomManage(LiveRoomManage roomManage) {
        this.roomManage.setMyManageRoom(roomManage.getMyManageRoom());
        this.roomManage.setMyRoom(roomManage.getMyRoom());
        this.roomManage.setMultiRoom(roomManage.getMultiRoom());
        this.roomManage.setVoiceRoom(roomManage.getVoiceRoom());
    }

    private void onRoomsLoaded(LiveRoomManage liveRoomManage) throws Throwable {
        applyRoomManage(liveRoomManage);
    }

    private void onRoomsLoadComplete() throws Throwable {
        refreshRoomList();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the adapter's data, which is the sections list, header rows included.
        RoomManagerSection section = (RoomManagerSection) adapter.getData().get(position);
        Object object = section.getObject();
        // enter_my_room opens the room: a LiveRoom through enterMyLiveRoom, a voice room through
        // RoomActivity.getVoiceIntent, and a multi room through RoomActivity.getIntent, whose
        // result may be null and is then ignored.
        if (view.getId() == R.id.enter_my_room) {
            if (object instanceof LiveRoom) {
                enterMyLiveRoom((LiveRoom) object);
            }
            if (object instanceof MyVoiceRoom) {
                MyVoiceRoom room = (MyVoiceRoom) object;
                startActivity(RoomActivity.getVoiceIntent(this, room.getRoomid(), room.getServerId(), room.getNickname(), room.getPhoto(), room.getUseridx()));
            }

            if (object instanceof MyMultiRoom) {
                MyMultiRoom room = (MyMultiRoom) object;
                Intent intent = RoomActivity.getIntent(this, room.getRoomid(), room.getServerid(), room.getRoomName(), room.getRoomPic());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }

        // setting_manager opens settings only for voice and multi rooms; a LiveRoom gets no action
        // here.
        if (view.getId() == R.id.setting_manager) {
            if (object instanceof MyVoiceRoom) {
                Intent intent = new Intent(this, VoiceRoomSettingActivity.class);
                intent.putExtra(LIVEROOM_MANAGE_RACTIVITY_DATA, (MyVoiceRoom) object);
                startActivity(intent);
            }

            if (object instanceof MyMultiRoom) {
                Intent intent = new Intent(this, RoomSettingActivity.class);
                intent.putExtra(LIVEROOM_MANAGE_RACTIVITY_DATA, (MyMultiRoom) object);
                startActivity(intent);
            }
        }
    }

    private void enterMyLiveRoom(LiveRoom liveRoom) {
        Anchor anchor = new Anchor();
        anchor.setFlv("");
        anchor.setRoomId(liveRoom.getRoomId());
        anchor.setServerId(liveRoom.getServerId());
        // For the user's own room (type 0) the index comes from the logged-in User; for a managed
        // room it is the room's own user index.
        anchor.setUserIdx(liveRoom.getType() == 0 ? User.get().getIdx() : liveRoom.getUserIdx());
        anchor.setBigPic(liveRoom.getPhoto());
        anchor.setAnchorName(liveRoom.getNickname());
        // Marks the Anchor as opened from room management.
        anchor.setLiveManager(true);
        startActivity(RoomActivity.getIntent(LiveRoomManagerActivity.this, anchor));
    }

    @Override
    public ActivityTitle initTitle() {
        return new ActivityTitle(R.string.live_room_manager);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_manager);

        recyclerView = findViewById(R.id.recyclerview);
        noResultLayout = findViewById(R.id.no_result_layout);
        // Views are looked up here, before the first onResume, which refreshRoomList relies on.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on create, so changes made in a settings screen show
        // on return.
        loadRooms();
    }
}
