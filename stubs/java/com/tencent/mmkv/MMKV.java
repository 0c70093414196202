// Stands in for Tencent's MMKV (com.tencent:mmkv), whose native code cannot load here: the same calls, kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A plain stand-in for MMKV: initialize(context) once, then defaultMMKV() reads and writes the
 * "mmkv.default" SharedPreferences file; a put returns the editor, whose apply() stores it.
 */
public class MMKV {
    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Must run before defaultMMKV(), as with MMKV; returns the storage's name. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return "mmkv.default";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return prefs.edit().putString(key, value);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public SharedPreferences.Editor putLong(String key, long value) {
        return prefs.edit().putLong(key, value);
    }
}
