package com.zalveren.miaolive.util;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;

/** Whether the device's camera and microphone can be used, for brands that grant them silently. */
public final class DevicePermissionUtil {

    private DevicePermissionUtil() {
    }

    public static boolean isCameraUsable() {
        return Camera.getNumberOfCameras() > 0;
    }

    public static boolean isAudioUsable() {
        return AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) > 0;
    }
}
