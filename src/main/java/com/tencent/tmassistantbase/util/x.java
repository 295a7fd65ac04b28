package com.tencent.tmassistantbase.util;

/**
 * Short log calls: a() for information, b() for errors.
 */
public class x {
    public static void a(String tag, String msg) {
        TMLog.i(tag, msg);
    }

    public static void b(String tag, String msg) {
        TMLog.e(tag, msg);
    }
}
