package com.zalveren.miaolive.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to the app's models.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** A JSON array as a list of its items, read as the array type. */
    public static <T> List<T> parseList(String json, Class<T[]> type) {
        T[] items = GSON.fromJson(json, type);
        return items != null ? new ArrayList<>(Arrays.asList(items)) : new ArrayList<>();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
