package com.zalveren.miaolive.ui.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tg.base.util.HttpRequest;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.RoomPictureInfo;
import com.zalveren.miaolive.util.UrlUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A room's album (roomType 1 voice room, 2 multi-person room) on the server: loads its pictures,
 * uploads one picture file, deletes pictures by id. A failed load or upload shows the server's
 * message; a failed delete answers false.
 */
public class RoomPicturesVM extends ViewModel {
    private final MutableLiveData<List<RoomPictureInfo>> pictureList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    private final MutableLiveData<RoomPictureInfo> uploadResult = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PictureScope scope = PictureScope.defaultScope();

    /** Where the album's answers are delivered: the scheduler they are observed on. */
    public static class PictureScope {
        private final Scheduler observeOn;

        public PictureScope(Scheduler observeOn) {
            this.observeOn = observeOn;
        }

        /** Answers on the main thread. */
        public static PictureScope defaultScope() {
            return new PictureScope(AndroidSchedulers.mainThread());
        }
    }

    public LiveData<List<RoomPictureInfo>> getPictureList() {
        return pictureList;
    }

    public LiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<RoomPictureInfo> getUploadResult() {
        return uploadResult;
    }

    /** Loads the room's pictures; this scope also serves the album's later requests. */
    public void loadPictures(PictureScope scope, int roomId, int roomType) {
        this.scope = scope;
        disposables.add(HttpRequest.get(UrlUtil.getApiUrl("/Room/Picture/List"))
                .addQuery("roomId", roomId)
                .addQuery("roomType", roomType)
                .asResponse(RoomPictureInfo[].class)
                .observeOn(scope.observeOn)
                .subscribe(list -> pictureList.setValue(Arrays.asList(list)),
                        e -> ToastUtil.show(e.getMessage())));
    }

    /** Deletes the pictures whose ids ("12,34") are given. */
    public void deletePictures(int roomId, String albumIds, int roomType) {
        disposables.add(HttpRequest.postForm(UrlUtil.getApiUrl("/Room/Picture/Delete"))
                .add("roomId", roomId)
                .add("roomType", roomType)
                .add("albumIds", albumIds)
                .asResponse(Map.class)
                .observeOn(scope.observeOn)
                .subscribe(data -> deleteResult.setValue(true), e -> deleteResult.setValue(false)));
    }

    /** Uploads the picture file to the room's album; the new picture is the answer. */
    public void uploadPicture(File file, int roomId, int roomType, String roomName) {
        disposables.add(HttpRequest.postForm(UrlUtil.getApiUrl("/Room/Picture/Upload"))
                .add("roomId", roomId)
                .add("roomType", roomType)
                .add("roomName", roomName == null ? "" : roomName)
                .addFile("file", file)
                .asResponse(RoomPictureInfo.class)
                .observeOn(scope.observeOn)
                .subscribe(uploadResult::setValue, e -> ToastUtil.show(e.getMessage())));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
