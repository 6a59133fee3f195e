package net.dorvitia.obfuscated;

import net.dorvitia.sdk.core.utils.LogUtils;

/** Logs a caught exception after the message that the caller has built. */
public final class ExceptionLogger {
    public static void log(Throwable t, StringBuilder message) {
        LogUtils.e(message.append(t.getMessage()).toString(), t);
    }
}
