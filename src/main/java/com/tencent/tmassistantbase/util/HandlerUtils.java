package com.tencent.tmassistantbase.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    public static Handler getHandler() {
        // Creates a new handler on each call; it always runs posted work on the main thread.
        return new Handler(Looper.getMainLooper());
    }
}
