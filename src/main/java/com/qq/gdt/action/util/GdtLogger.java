package com.qq.gdt.action.util;

import android.util.Log;

/**
 * Log output of the ad-action utilities. Messages may be null (they often come from
 * Exception.getMessage()).
 */
public class GdtLogger {
    private static final String TAG = "GDTAction";

    public static void logDebug(String msg) {
        // String.valueOf writes a null message as the text "null", so callers need not check.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logWarning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
