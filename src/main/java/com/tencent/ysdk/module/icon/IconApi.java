package com.tencent.ysdk.module.icon;

import android.app.Activity;


/**
 * The floating icon's lifecycle hooks; this build shows no icon.
 */
public class IconApi {
    private static volatile IconApi instance = null;

    private IconApi() {
    }

    /**
     * Double-checked locking: the field is volatile, so a thread that sees it non-null also sees a
     * fully built object, and the lock is taken only until the first instance exists.
     */
    public static IconApi getInstance() {
        if (instance == null) {
            synchronized (IconApi.class) {
                if (instance == null) {
                    instance = new IconApi();
                }
            }
        }
        return instance;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
