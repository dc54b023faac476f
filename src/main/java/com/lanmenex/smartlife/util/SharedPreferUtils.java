/*
 * Reads and writes string and boolean keys in one private preferences file, and each write is
 * applied asynchronously. The file handle is static and set only by the constructor, so an
 * instance must exist before removeKey is called, and a later instance replaces the handle.
 */
package com.lanmenex.smartlife.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session keys (token, user_id, home_id, account, ...) in one preferences
 * file.
 */
public class SharedPreferUtils {

    private static final String NAME = "smartlife";
    private static SharedPreferences preferences;

    public SharedPreferUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
