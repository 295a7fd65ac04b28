/*
 * Keeps one process-wide holder that forwards incoming intents to whichever API object was last
 * passed to setApi. Until one is set, handleIntent silently drops intents.
 */
package com.tencent.qqdownloader.pay.api;

import android.content.Intent;

public class ApiHolder {
    public static ApiHolder instance = null;
    private static Object lock = new Object();
    private IQQDownloaderApi api = null;

    private ApiHolder() {
    }

    public static ApiHolder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new ApiHolder();
            }
        }
        return instance;
    }

    public void handleIntent(Intent intent) {
        if (this.api != null) {
            this.api.handler(intent);
        }
    }

    public void setApi(IQQDownloaderApi iQQDownloaderApi) {
        this.api = iQQDownloaderApi;
    }
}
