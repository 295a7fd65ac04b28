package com.tencent.ysdk.libware.file;

import android.util.Log;

/**
 * The SDK's log output; calls without a tag log under "YSDK".
 */
public class FileLogger {
    /**
     * The tag used by the calls that take none.
     */
    private static final String TAG = "YSDK";

    public static void debug(String msg) {
        // String.valueOf writes a null message as "null" instead of passing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e) {
        // Passing the throwable as well logs its stack trace.
        Log.e(tag, String.valueOf(e), e);
    }

    public static void log(String msg) {
        // log writes at verbose level, which is below debug.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
