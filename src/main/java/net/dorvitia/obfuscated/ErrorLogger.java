package net.dorvitia.obfuscated;

import net.dorvitia.sdk.core.utils.LogUtils;

/** Logs a caught exception after a fixed message. */
public final class ErrorLogger {
    public static void log(Throwable t, String message) {
        LogUtils.e(message + t.getMessage(), t);
    }
}
