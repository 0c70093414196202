package com.zalveren.miaolive.ui.multiplayervideo.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tg.base.util.HttpRequest;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomManagerInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin;
import com.zalveren.miaolive.util.UrlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A room's managers (roomType 0 a multi-person room, 1 a voice room): loaded from the server and
 * kept in step with the manager changes the socket tells.
 */
public class ChatRoomManagerVM extends ViewModel {
    private final MutableLiveData<List<ChatRoomManagerInfo>> managerList = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int roomId;
    private int roomType;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /** Sets the kind of room and loads its managers. */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
        load();
    }

    public LiveData<List<ChatRoomManagerInfo>> getManagerList() {
        return managerList;
    }

    /** Asks the server to revoke the manager at this position of the list. */
    public void cancelAdmin(int position) {
        ChatRoomManagerInfo manager = managerList.getValue().get(position);
        int cmd = roomType == 0 ? BaseSocket.MULTI_ROOM_ADMIN : BaseSocket.VOICE_ROOM_ADMIN;
        BaseSocket.getInstance().sendMsg(cmd, roomId, manager.getUseridx(), 0);
    }

    /** A revoked manager leaves the list; a new one loads the list again. */
    public void onOperateAdmin(VideoChatOperateAdmin operate) {
        if (operate.getRoomId() != roomId) {
            return;
        }
        if (operate.isManager()) {
            load();
            return;
        }
        List<ChatRoomManagerInfo> list = new ArrayList<>();
        for (ChatRoomManagerInfo manager : managerList.getValue() == null ? new ArrayList<ChatRoomManagerInfo>() : managerList.getValue()) {
            if (manager.getUseridx() != operate.getToUserIDx()) {
                list.add(manager);
            }
        }
        managerList.setValue(list);
    }

    private void load() {
        disposables.add(HttpRequest.get(UrlUtil.getApiUrl("/Room/Managers"))
                .addQuery("roomId", roomId)
                .addQuery("roomType", roomType)
                .addQuery("useridx", User.get().getIdx())
                .asResponse(ChatRoomManagerInfo[].class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(managers -> managerList.setValue(Arrays.asList(managers)), e -> ToastUtil.show(e.getMessage())));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
