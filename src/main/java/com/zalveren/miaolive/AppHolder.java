package com.zalveren.miaolive;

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

/**
 * The app's Application: app-wide state.
 */
public class AppHolder extends Application {
    private static AppHolder instance;

    private ConnectionLiveData connectionLiveData;
    private String oaId;
    private boolean checking;
    private Uri uri;
    private boolean refreshFollowList;

    public static AppHolder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        connectionLiveData = new ConnectionLiveData(this);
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
