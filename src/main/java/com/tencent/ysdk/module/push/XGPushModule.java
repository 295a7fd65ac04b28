package com.tencent.ysdk.module.push;

/**
 * Hooks of the push service; this build registers no push channel, so they do nothing.
 */
public class XGPushModule {
    /**
     * Callers may use these hooks at any time; each returns at once.
     */
    public static void handleXGIntent() {
    }

    public static void init(android.content.Context context) {
    }

    public static void bindAccount(String account) {
    }

    public static void unBindAccount() {
    }
}
