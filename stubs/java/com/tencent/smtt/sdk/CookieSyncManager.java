// Stand-in for the X5 browser library's CookieSyncManager (com.tencent.smtt.sdk): the platform's cookie
// store writes through on flush(), so sync() flushes and startSync() has nothing to start. See README.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static CookieSyncManager instance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static CookieSyncManager getInstance() {
        return createInstance(null);
    }

    public void startSync() {
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
