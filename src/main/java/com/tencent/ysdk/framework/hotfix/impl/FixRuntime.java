package com.tencent.ysdk.framework.hotfix.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the hotfix runtime: the SDK start time and the version this build shipped with. No patch
 * is applied by the build itself, so the fix result is 0 with no extra info.
 */
public class FixRuntime {
    /**
     * Milliseconds; set by YSDKApi before the first SdkContext.onCreate.
     */
    public static long initStartTime = 0;

    /**
     * FixInfo reports these as the SDK's version and tag.
     */
    private static final String ORIGIN_VERSION = "1.0.0";
    private static final String ORIGIN_TAG = "release";

    /**
     * This is volatile for the double-checked lock, so other threads see the instance fully built.
     */
    private static volatile FixRuntime instance = null;

    private FixRuntime() {
    }

    public static FixRuntime getInstance() {
        if (instance == null) {
            synchronized (FixRuntime.class) {
                if (instance == null) {
                    instance = new FixRuntime();
                }
            }
        }
        return instance;
    }

    public static String getOriginVersion() {
        return ORIGIN_VERSION;
    }

    public static String getOriginTag() {
        return ORIGIN_TAG;
    }

    public int getFixResult() {
        // The result is always 0, because this build applies no patch.
        return 0;
    }

    public Map<String, String> getFixExtraInfo() {
        // Each call returns a new empty map, so a caller may fill it without affecting any other
        // caller.
        return new HashMap<String, String>();
    }
}
