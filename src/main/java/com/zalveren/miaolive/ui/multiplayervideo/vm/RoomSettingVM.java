package com.zalveren.miaolive.ui.multiplayervideo.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tg.base.util.HttpRequest;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom;
import com.zalveren.miaolive.util.UrlUtil;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The multi-person room settings screen's state: the room with the changes made on the screen,
 * which saveRoom sends; the logo is uploaded at once.
 */
public class RoomSettingVM extends ViewModel {
    private final MutableLiveData<MyMultiRoom> roomLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> roomPicLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private MyMultiRoom room;

    public void setRoom(MyMultiRoom room) {
        this.room = room;
        roomLiveData.setValue(room);
    }

    public MyMultiRoom getRoom() {
        return room;
    }

    public LiveData<MyMultiRoom> getRoomLiveData() {
        return roomLiveData;
    }

    public LiveData<String> getRoomPicLiveData() {
        return roomPicLiveData;
    }

    public void setRoomName(String name) {
        room.setRoomName(name);
        roomLiveData.setValue(room);
    }

    public void setRoomNotice(String content) {
        room.setRoomNotice(new MyMultiRoom.RoomNotice(content));
        roomLiveData.setValue(room);
    }

    /** The time limit in minutes, 0 for none. */
    public void setCountdown(int countdown) {
        room.setCountdown(countdown);
    }

    /** Sends the room's settings with this name; the answer comes back as an MrRoomSetting event. */
    public void saveRoom(String name) {
        String notice = room.getRoomNotice() == null ? "" : room.getRoomNotice().getContent();
        BaseSocket.getInstance().sendMsg(BaseSocket.MULTI_ROOM_SETTING, room.getRoomid(), room.getServerid(),
                name, notice, room.getCountdown());
    }

    /** Uploads the photo at path as the room's logo; null uploads nothing. */
    public void uploadRoomPic(String path) {
        if (path == null) {
            return;
        }
        disposables.add(HttpRequest.postForm(UrlUtil.getApiUrl("/MultiRoom/UploadPic"))
                .add("roomId", room.getRoomid())
                .add("useridx", User.get().getIdx())
                .addFile("file", new File(path))
                .asResponse(MyMultiRoom.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploaded -> roomPicLiveData.setValue(uploaded.getRoomPic()), e -> ToastUtil.show(e.getMessage())));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
