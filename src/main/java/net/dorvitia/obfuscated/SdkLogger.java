package net.dorvitia.obfuscated;

import android.util.Log;

/**
 * Logger of the offerwall side. The level says how much is written: ERROR only errors, INFO also
 * info and log, DEBUG everything.
 */
public final class SdkLogger {
    public static final int ERROR = 0;
    public static final int INFO = 1;
    public static final int DEBUG = 2;
    private static final String TAG = "TJLog";
    private static volatile int level = ERROR;

    private SdkLogger() {
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static int getLevel() {
        return level;
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void info(String message) {
        if (level >= INFO) {
            Log.i(TAG, message);
        }
    }

    public static void log(String message) {
        info(message);
    }

    public static void debug(String message) {
        if (level >= DEBUG) {
            Log.d(TAG, message);
        }
    }
}
