package com.tencent.tmassistantbase.util;

import android.util.Log;

/**
 * Short log calls: a() for information, b() for errors.
 */
public class x {
    public static void a(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
