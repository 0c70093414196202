package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import java.util.Locale;

/**
 * The broadcaster's lock-room time left, shown in the room as m:ss and counted down each second
 * while its view is shown; the view hides when no time is left.
 */
public class LockRoomTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LockRoomTimer(Activity activity, TextView timeView, RoomViewModel room) {
        // The count stops with the room view it shows in, so an overlay made anew counts alone.
        timeView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                int time = room.getLockRoomTime();
                if (time > 0) {
                    timeView.setText(String.format(Locale.ENGLISH, "%d:%02d", time / 60, time % 60));
                    room.setLockRoomTime(time - 1);
                }
                timeView.setVisibility(time > 0 ? View.VISIBLE : View.GONE);
                handler.postDelayed(this, 1000);
            }
        });
    }
}
