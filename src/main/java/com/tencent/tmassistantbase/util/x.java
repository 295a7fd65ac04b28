package com.tencent.tmassistantbase.util;

import android.util.Log;

import com.tencent.tmassistantbase.common.AppConfig;

/**
 * Short log calls: a() for information, b() for errors.
 */
public class x {
    public static void a(String tag, String msg) {
        if (AppConfig.getInstance().isLogEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void b(String tag, String msg) {
        if (AppConfig.getInstance().isLogEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
