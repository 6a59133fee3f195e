/*
 * Static logging facade that forwards each message call to LogUtils and keeps its own level enum,
 * translated by name to and from LogUtils.LogLevel. setLogLevel records the level in the public
 * field and pushes the matching value to LogUtils, while getLogLevel reads the level back from
 * LogUtils instead of from the field.
 */
package net.dorvitia.sdk.utils;

import net.dorvitia.sdk.core.utils.LogUtils;

public class DorviTiaLog {

    /**
     * Only setLogLevel keeps this in step with LogUtils; assigning it directly does not change the
     * level LogUtils uses.
     */
    public static LogLevel logLevel = LogLevel.Warn;
    
    /**
     * 日志等级
     */
    public enum LogLevel {
        /**
         * 无日志
         */
        None, 

        /**
         * 错误日志
         */
        Error, 

        /**
         * 警告
         */
        Warn, 

        /**
         * 信息
         */
        Info, 

        /**
         * 调试
         */
        Debug,
        
        /**
         * 详细
         */
        Verbose
    }

	public static void e(String message) {
		LogUtils.e(message);
	}
    
    public static void e(String message, Exception exception) {
        LogUtils.e(message, exception);
    }    
    
    public static void e(String message, Throwable throwable) {
        LogUtils.e(message, throwable);
    }

    public static void d(String message) {
        LogUtils.d(message);
    }
    
    public static LogLevel getLogLevel() {
        // Reads LogUtils' current level, so it also reflects changes made through LogUtils itself;
        // any constant not matched above, Verbose included, comes back as Verbose.
        switch (LogUtils.getLogLevel()) {
            case None:
                return LogLevel.None;
            case Error:
                return LogLevel.Error;
            case Warn:  
                return LogLevel.Warn;   
            case Info:
                return LogLevel.Info;
            case Debug:
                return LogLevel.Debug;
            default:
                return LogLevel.Verbose;
        }        
    }

    public static void i(String message) {
        LogUtils.i(message);
    }
    
    public static void setLogLevel(LogLevel logLevel) {
        DorviTiaLog.logLevel = logLevel; 
        // Starts at Verbose so the default branch, which Verbose reaches, passes Verbose through
        // unchanged; for example, Debug becomes LogUtils Debug.
        LogUtils.LogLevel level = LogUtils.LogLevel.Verbose;
        switch (DorviTiaLog.logLevel) {
            case None:
                level = LogUtils.LogLevel.None;
                break;
            case Error:
                level = LogUtils.LogLevel.Error;
                break;
            case Warn:  
                level = LogUtils.LogLevel.Warn;   
                break;
            case Info:
                level = LogUtils.LogLevel.Info;
                break;
            case Debug:
                level = LogUtils.LogLevel.Debug;
                break;
            default:
                break;
        }

        LogUtils.setLogLevel(level);
    }

    public static void w(String message) {
        LogUtils.w(message);
    }
    

}
