/*
 * Keeps the accounts that have logged in on this device in a SQLite table keyed by account idx,
 * with one process-wide instance. save inserts or replaces a row. getUsers reads all rows by login
 * time, descending, and flags the one matching the signed-in User. getLastUser takes the first of
 * that list. delete and deleteBefore remove rows by idx or by age.
 */
package com.zalveren.miaolive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that have logged in on this device, newest first.
 */
public class UserStore extends SQLiteOpenHelper {
    private static UserStore instance;

    private UserStore(Context context) {
        super(context, "users.db", null, 1);
    }

    public static synchronized UserStore getInstance(Context context) {
        if (instance == null) {
            // Builds on the application context, so the singleton holds no reference to the
            // caller's Activity.
            instance = new UserStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (idx INTEGER PRIMARY KEY, password TEXT, login_type INTEGER, nickname TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores an account, or updates it, as the newest. */
    public void save(SimpleUser user) {
        ContentValues values = new ContentValues();
        values.put("idx", user.getIdx());
        values.put("password", user.getPassword());
        values.put("login_type", user.getLoginType());
        values.put("nickname", user.getNickname());
        values.put("time", user.getTime());
        // Saving an idx that is already stored replaces its whole row, so a newer time moves that
        // account to the top of getUsers.
        getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored accounts, newest first; the one signed in now is marked as the current login. */
    public List<SimpleUser> getUsers() {
        List<SimpleUser> users = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("user", null, null, null, null, null, "time DESC")) {
            while (c.moveToNext()) {
                SimpleUser user = new SimpleUser(c.getInt(c.getColumnIndexOrThrow("idx")), c.getString(c.getColumnIndexOrThrow("password")),
                        c.getInt(c.getColumnIndexOrThrow("login_type")), c.getString(c.getColumnIndexOrThrow("nickname")),
                        c.getLong(c.getColumnIndexOrThrow("time")));
                // The flag is computed against the signed-in User at read time, so it is never
                // stored.
                user.setCurrentLogin(user.getIdx() == User.get().getIdx());
                users.add(user);
            }
        }
        return users;
    }

    /** The account that logged in last, or null. */
    public SimpleUser getLastUser() {
        List<SimpleUser> users = getUsers();
        return users.isEmpty() ? null : users.get(0);
    }

    public void delete(int idx) {
        getWritableDatabase().delete("user", "idx = ?", new String[]{String.valueOf(idx)});
    }

    /** Deletes the accounts that last logged in before time. */
    public void deleteBefore(long time) {
        // The comparison is strict: deleteBefore(1000) removes a row with time 999 but keeps one
        // with time 1000.
        getWritableDatabase().delete("user", "time < ?", new String[]{String.valueOf(time)});
    }
}
