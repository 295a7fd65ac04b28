package com.tencent.tmassistantbase.util;

import android.util.Log;

import com.tencent.tmassistantbase.common.AppConfig;

/**
 * The library's log output, written only while AppConfig's log switch is on.
 */
public class TMLog {
    public static void d(String tag, String msg) {
        // The switch is read on every call, so turning it off takes effect at once.
        if (AppConfig.getInstance().isLogEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (AppConfig.getInstance().isLogEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (AppConfig.getInstance().isLogEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (AppConfig.getInstance().isLogEnabled()) {
            // The throwable's stack trace is logged along with the message.
            Log.e(tag, String.valueOf(msg), e);
        }
    }
}
