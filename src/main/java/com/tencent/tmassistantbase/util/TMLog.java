package com.tencent.tmassistantbase.util;

import android.util.Log;

public class TMLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
