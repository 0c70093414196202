package com.zalveren.struct;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/** A socket struct's bytes: its fields as JSON text, which the socket's text lines carry intact. */
public final class StructUtil {
    private static final Gson GSON = new Gson();

    private StructUtil() {
    }

    public static byte[] toBytes(Object struct) {
        return GSON.toJson(struct).getBytes(StandardCharsets.UTF_8);
    }
}
