/*
 * Wraps one private SharedPreferences file. Reads pass straight through, and each write opens its
 * own editor and applies it, so later reads see the value at once while the disk write happens
 * later.
 */
package net.dorvitia.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

/** One SharedPreferences file, written with apply(). */
public final class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * A null value is stored as null, which SharedPreferences treats as removing the key; any
     * other CharSequence is stored as its String.
     */
    public void put(String key, CharSequence value) {
        prefs.edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
