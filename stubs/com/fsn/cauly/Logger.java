// Stand-in for the Cauly SDK's logger.
package com.fsn.cauly;

import android.util.Log;

public class Logger {
    public enum LogLevel { Verbose, Debug, Info, Warn, Error, None }

    private static LogLevel logLevel = LogLevel.Warn;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /** Prints a message at or above the set level; None prints nothing. */
    public static void writeLog(LogLevel level, String msg) {
        if (level != LogLevel.None && level.ordinal() >= logLevel.ordinal()) {
            Log.println(Log.VERBOSE + level.ordinal(), "Cauly", msg);
        }
    }
}
