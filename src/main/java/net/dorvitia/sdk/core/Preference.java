/*
 * Wraps one private SharedPreferences file. Each getter supplies a fixed default for missing keys:
 * 0 for long, false for boolean, and null for string unless one is given. Each setter commits with
 * apply(), which updates memory at once and writes to disk in the background.
 */
package net.dorvitia.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences file. Values of one placement are kept under keys made by
 * keyForPlacement, which readers and writers share.
 */
public class Preference {
    private static final String PREFS_NAME = "dorvitia_mediation_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The placement uid comes first: keyForPlacement("count", "p1") gives "p1_count".
     */
    public static String keyForPlacement(String name, String placementUid) {
        return placementUid + "_" + name;
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void setLong(Context context, String key, long value) {
        // apply() returns before the disk write, so a read right after already sees the new value.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Removing a key makes the getters return their defaults again.
     */
    public static void deleteKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
