package net.dorvitia.sdk.core.utils;

import android.util.Log;

public class  LogUtils {
    /**
     * Order matters. Filtering compares ordinals, so a message prints when the current level is at
     * or after its own. The default Warn prints e and w only.
     */
    public enum LogLevel {
        None,
        Error,
        Warn,
        Info,
        Debug,
        Verbose,
    }

    public static LogLevel level = LogLevel.Warn;

    /**
     * false leaves the level unchanged. The d call comes after the assignment so that it actually
     * prints.
     */
    public static void setLogLevel(boolean enableDebug) {
        if(enableDebug) {
            level = LogLevel.Verbose;
            d("enable_debug 모드 활성화 on.");
        }
    }

    public static void setLogLevel(LogLevel logLevel) {
        // Debug and Verbose are lowered to Info here, so debug output can only be turned on
        // through setLogLevel(true).
        if(logLevel.ordinal() >= LogLevel.Debug.ordinal()) {
            level = LogLevel.Info;
        } else {
            level = logLevel;
        }
    }

    public static LogLevel getLogLevel() {
        return level;
    }

    /***********************************
     * 에러 로그를 출력합니다.
     *
     * @param msg : 출력하려는 로그 메시지 입니다.
     */
    public static void e(String msg) {
        if (level.ordinal() >= LogLevel.Error.ordinal()) Log.e("DORVITIA-MEDIATION-SDK", formatWithCaller(msg));
    }

    /***********************************
     * 에러 로그를 출력합니다.
     *
     * @param msg : 출력하려는 로그 메시지 입니다.
     * @param t : 로그에 추가할 Exception 객체입니다.
     */
    public static void e(String msg, Exception t) {
        if (level.ordinal() >= LogLevel.Error.ordinal()) Log.e("DORVITIA-MEDIATION-SDK", formatWithCaller(msg), t);
    }

    /***********************************
     * 에러 로그를 출력합니다.
     *
     * @param msg : 출력하려는 로그 메시지 입니다.
     * @param t : 로그에 추가할 Throwable 객체입니다.
     */
    public static void e(String msg, Throwable t) {
        if (level.ordinal() >= LogLevel.Error.ordinal()) Log.e("DORVITIA-MEDIATION-SDK", formatWithCaller(msg), t);
    }

    public static String formatWithCaller(String msg) {
        StringBuilder sb = new StringBuilder();
        // Index 4 relies on a fixed call depth from e, w, i or d. Calling this from elsewhere, or
        // adding a wrapper, reports the wrong frame.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        sb.append(msg).append(" @").append(caller.getClassName()).append(".").append(caller.getMethodName()).append(" in ").append(caller.getLineNumber()).append(" line.");
        return sb.toString();
    }

    /***********************************
     * 경고 로그를 출력합니다.
     *
     * @param msg : 출력하려는 로그 메시지 입니다.
     */
    public static void w(String msg) {
        if (level.ordinal() >= LogLevel.Warn.ordinal()) Log.w("DORVITIA-MEDIATION-SDK", formatWithCaller(msg));
    }

    /***********************************
     * 정보성 로그를 출력합니다.
     *
     * @param msg : 출력하려는 로그 메시지 입니다.
     */
    public static void i(String msg) {
        if (level.ordinal() >= LogLevel.Info.ordinal()) Log.i("DORVITIA-MEDIATION-SDK", formatWithCaller(msg));
    }

    /***********************************
     * 디버그 로그를 출력합니다.
     *
     * @param msg : 출력하려는 로그 메시지 입니다.
     */
    public static void d(String msg) {
        if (level.ordinal() >= LogLevel.Debug.ordinal()) Log.d("DORVITIA-MEDIATION-SDK", formatWithCaller(msg));
    }


}
