package com.tencent.tmassistantbase.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
