package com.tencent.tmassistantbase.util;

public class LogUtil {
    public static void log(String tag, String msg) {
        // Both methods go through TMLog, so AppConfig's log switch silences them too.
        TMLog.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        TMLog.d(tag, msg);
    }
}
