package com.tencent.tmselfupdatesdk.b;

import android.content.Context;

/**
 * The update packages of the self-update SDK. This build ships none and downloads none, so there
 * is never a package to call.
 */
public class f {
    private static final f instance = new f();

    public static f a() {
        return instance;
    }

    /**
     * The loaded update package, or null.
     */
    public d a(Context context) {
        return null;
    }

    /**
     * Notes that methodName of the package is called.
     */
    public void a(d patch, String methodName) {
    }

    /**
     * Drops a package whose call failed.
     */
    public void a(d patch) {
    }
}
