package com.tencent.qqdownloader.pay.utils;

import android.content.Context;
import android.content.Intent;

/**
 * What the app store app must offer for the auth prompt.
 */
public class VersionUtil {
    private static final String STORE_PACKAGE = "com.tencent.android.qqdownloader";

    /**
     * The first app store version that answers auth prompts.
     */
    public static int getMinVersionCode() {
        return 7000000;
    }

    /**
     * Whether an older app store still answers auth prompts; none is known to.
     */
    public static boolean isAuthSupported(Context context) {
        return false;
    }

    /**
     * Opens the app store, which shows the auth prompt.
     */
    public static void startAuth(Context context) {
        // Null when the app store is not installed or has no launcher activity; then nothing
        // starts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(STORE_PACKAGE);
        if (launch != null) {
            // Needed because the context may not be an activity, and starting from any other
            // context requires a new task.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
