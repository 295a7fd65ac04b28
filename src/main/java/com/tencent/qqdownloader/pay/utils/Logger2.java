package com.tencent.qqdownloader.pay.utils;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String msg) {
        // The caller chooses the tag; a null message is logged as "null".
        Log.d(tag, String.valueOf(msg));
    }
}
