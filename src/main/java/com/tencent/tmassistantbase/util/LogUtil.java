package com.tencent.tmassistantbase.util;

import android.util.Log;

import com.tencent.tmassistantbase.common.AppConfig;

public class LogUtil {
    public static void log(String tag, String msg) {
        if (AppConfig.getInstance().isLogEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (AppConfig.getInstance().isLogEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
