package com.zalveren.miaolive;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.tencent.mmkv.MMKV;
import com.tg.base.model.Anchor;
import com.zalveren.miaolive.manager.CatHouseStatus;
import com.zalveren.miaolive.model.KickedOutInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.BaseRoomActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's Application: app-wide state.
 */
public class AppHolder extends Application {
    private static AppHolder instance;

    /** Whether the cat house shows in the room being watched. */
    public final CatHouseStatus catHouseVisibility = new CatHouseStatus();

    private ConnectionLiveData connectionLiveData;
    private String oaId;
    private boolean checking;
    private Uri uri;
    private boolean refreshFollowList;
    private final List<Activity> roomActivities = new CopyOnWriteArrayList<>();
    private final List<KickedOutInfo> kickedOutInfos = new CopyOnWriteArrayList<>();
    private Anchor currentAnchor;
    private int currentAnchorIdx;
    private boolean enterRoom;
    private boolean pk;
    private boolean majorAnchor;
    private boolean anchorRoomIsPK;
    private boolean endPK;
    private boolean clickPkRandomJoin;

    public static AppHolder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        installEventBus();
        MMKV.initialize(this);
        connectionLiveData = new ConnectionLiveData(this);
        registerActivityLifecycleCallbacks(new RoomActivityTracker());
    }

    /**
     * Installs the app's default bus with its subscriber index. A second Application in one process
     * keeps the bus already there.
     */
    static void installEventBus() {
        try {
            EventBus.builder().addIndex(new MiaoLiveSubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // the default bus is installed already
        }
    }

    /** Whether the network is up, told again on every change while observed. */
    public LiveData<Boolean> getConnectionLiveData() {
        return connectionLiveData;
    }

    public String getOaId() {
        return oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    /** Whether the build is under store review (the audit state of review and hide channels). */
    public boolean isChecking() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    /** Whether the app shows English: its resources' locale is en. */
    public boolean isEnglish() {
        return "en".equals(getResources().getConfiguration().locale.getLanguage());
    }

    /** Whether the app shows Chinese: its resources' locale is zh. */
    public boolean isLChinese() {
        return "zh".equals(getResources().getConfiguration().locale.getLanguage());
    }

    /** The build's area (meta-data AREA_ID, "0" when none), which the web pages are given. */
    public String getAreaId() {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object areaId = metaData != null ? metaData.get("AREA_ID") : null;
            return areaId != null ? String.valueOf(areaId) : "0";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** The link the app was opened with, kept until a screen after login opens it. */
    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** Whether the follow list loads anew when next shown (another account signed in). */
    public void setRefreshFollowList(boolean refreshFollowList) {
        this.refreshFollowList = refreshFollowList;
    }

    /** The anchor of the room the user is in, null outside a room. */
    public Anchor getCurrentAnchor() {
        return currentAnchor;
    }

    public void setCurrentAnchor(Anchor currentAnchor) {
        this.currentAnchor = currentAnchor;
    }

    public int getCurrentAnchorIdx() {
        return currentAnchorIdx;
    }

    public void setCurrentAnchorIdx(int currentAnchorIdx) {
        this.currentAnchorIdx = currentAnchorIdx;
    }

    /** Whether the user broadcasts: the room it is in is its own. */
    public boolean isLive() {
        return currentAnchor != null && currentAnchorIdx == User.get().getIdx();
    }

    /** Whether the room server has let the user into the current room. */
    public boolean isEnterRoom() {
        return enterRoom;
    }

    public void setEnterRoom(boolean enterRoom) {
        this.enterRoom = enterRoom;
    }

    public boolean isPK() {
        return pk;
    }

    public void setPK(boolean pk) {
        this.pk = pk;
    }

    /** Whether the user is the anchor who started the PK. */
    public boolean isMajorAnchor() {
        return majorAnchor;
    }

    public void setMajorAnchor(boolean majorAnchor) {
        this.majorAnchor = majorAnchor;
    }

    public boolean isAnchorRoomIsPK() {
        return anchorRoomIsPK;
    }

    public void setAnchorRoomIsPK(boolean anchorRoomIsPK) {
        this.anchorRoomIsPK = anchorRoomIsPK;
    }

    public boolean isEndPK() {
        return endPK;
    }

    public void setEndPK(boolean endPK) {
        this.endPK = endPK;
    }

    public boolean isClickPkRandomJoin() {
        return clickPkRandomJoin;
    }

    public void setClickPkRandomJoin(boolean clickPkRandomJoin) {
        this.clickPkRandomJoin = clickPkRandomJoin;
    }

    /** Records a room the user was kicked out of. */
    public void addKickedOutInfos(KickedOutInfo info) {
        kickedOutInfos.add(info);
    }

    public void delKickedOutInfo(int idx) {
        for (KickedOutInfo info : kickedOutInfos) {
            if (info.getIdx() == idx) {
                kickedOutInfos.remove(info);
            }
        }
    }

    /** Closes every room screen open. */
    public void clearRoomActivityTask() {
        for (Activity activity : roomActivities) {
            activity.finish();
        }
    }

    /** Keeps the room screens alive now, for clearRoomActivityTask. */
    private class RoomActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof BaseRoomActivity) {
                roomActivities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            roomActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    private static class ConnectionLiveData extends LiveData<Boolean> {
        private final Context context;
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update();
            }
        };

        ConnectionLiveData(Context context) {
            this.context = context;
        }

        private void update() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            boolean available = info != null && info.isConnected();
            if (getValue() == null || getValue() != available) {
                setValue(available);
            }
        }

        @Override
        protected void onActive() {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            update();
        }

        @Override
        protected void onInactive() {
            context.unregisterReceiver(receiver);
        }
    }
}
