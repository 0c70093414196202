package com.zalveren.miaolive.ui.voiceroom.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tg.base.util.HttpRequest;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.UrlUtil;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The voice-room settings screen's state: the room's settings, loaded from the server and kept
 * in step with the changes the socket confirms.
 */
public class VoiceRoomSettingVM extends ViewModel {
    private static final Gson GSON = new Gson();

    private final MutableLiveData<ChatRoomFollowInfo> roomInfo = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int roomId;

    public MutableLiveData<ChatRoomFollowInfo> getRoomInfo() {
        return roomInfo;
    }

    /** Loads the room's settings. */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
        disposables.add(HttpRequest.get(UrlUtil.getApiUrl("/VoiceRoom/Info"))
                .addQuery("roomId", roomId)
                .addQuery("useridx", User.get().getIdx())
                .asResponse(ChatRoomFollowInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomInfo::setValue, e -> ToastUtil.show(e.getMessage())));
    }

    /** Sends a settings change; the answer comes back as a VrRoomSetting event. */
    public void sendMsg(VrRoomSetting setting) {
        BaseSocket.getInstance().sendMsg(BaseSocket.VOICE_ROOM_SETTING, GSON.toJson(setting));
    }

    /** Sends the room's new notice; the answer comes back as a room message 1073. */
    public void setRoomNotice(int serverId, String title, String content) {
        BaseSocket.getInstance().sendMsg(BaseSocket.VOICE_ROOM_NOTICE, roomId, serverId, title, content);
    }

    /** Uploads the photo at path as the room's cover; null uploads nothing. */
    public void uploadPhoto(String path) {
        if (path == null) {
            return;
        }
        disposables.add(HttpRequest.postForm(UrlUtil.getApiUrl("/VoiceRoom/UploadPic"))
                .add("roomId", roomId)
                .add("useridx", User.get().getIdx())
                .addFile("file", new File(path))
                .asResponse(ChatRoomFollowInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomInfo::setValue, e -> ToastUtil.show(e.getMessage())));
    }

    public void updateRoomNotice(VoiceRoomNotice notice) {
        ChatRoomFollowInfo info = roomInfo.getValue();
        if (info != null) {
            info.setRoomNotice(notice);
            roomInfo.setValue(info);
        }
    }

    /** Applies a confirmed change, the field its type names. */
    public void updateRoomInfo(VrRoomSetting setting) {
        ChatRoomFollowInfo info = roomInfo.getValue();
        if (info == null || setting.getRoomid() != roomId) {
            return;
        }
        switch (setting.getType()) {
            case 1:
                info.setRoomName(setting.getRoomName());
                break;
            case 3:
                info.setGuest(setting.getGuest());
                break;
            case 4:
                info.setAutoPhone(setting.getAutoPhone());
                break;
            case 5:
                info.setGiftCounter(setting.getGiftCounter());
                break;
            case 6:
                info.setThemeID(setting.getThemeId());
                break;
            default:
                break;
        }
        roomInfo.setValue(info);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
