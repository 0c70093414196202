/*
 * Sends two room analytics events through Umeng's MobclickAgent, each carrying a map of string
 * attributes keyed by the ids of the viewer, the room and the anchor.
 */
package com.zalveren.miaolive.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zalveren.miaolive.model.event.EventShare;

import java.util.HashMap;
import java.util.Map;

/** The room's shares and watch times, reported to analytics. */
public final class StatisticsUtil {

    private StatisticsUtil() {
    }

    public static void recordShare(Context context, int idx, int roomId, int anchorIdx, boolean result, EventShare.ShareType type, int source) {
        // Every value goes through String.valueOf, so the numbers travel as decimal text and a
        // null type arrives as the text "null".
        Map<String, String> attributes = new HashMap<>();
        attributes.put("useridx", String.valueOf(idx));
        attributes.put("roomid", String.valueOf(roomId));
        attributes.put("anchoridx", String.valueOf(anchorIdx));
        attributes.put("result", String.valueOf(result));
        attributes.put("type", String.valueOf(type));
        attributes.put("source", String.valueOf(source));
        MobclickAgent.onEvent(context, "room_share", attributes);
    }

    /**
     * Uses the same id keys as a share, with the watch duration in milliseconds under "time" in
     * place of result, type and source.
     */
    public static void recordWatchTime(Context context, int idx, int roomId, int anchorIdx, int millis) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("useridx", String.valueOf(idx));
        attributes.put("roomid", String.valueOf(roomId));
        attributes.put("anchoridx", String.valueOf(anchorIdx));
        attributes.put("time", String.valueOf(millis));
        MobclickAgent.onEvent(context, "room_watch_time", attributes);
    }
}
