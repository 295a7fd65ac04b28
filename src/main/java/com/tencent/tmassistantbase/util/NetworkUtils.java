package com.tencent.tmassistantbase.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network and app store facts for the self-update SDK, read through the context it was given.
 */
public class NetworkUtils {
    private static final NetworkUtils instance = new NetworkUtils();
    /**
     * Static and set only by setContext. Before that call, getApn answers "" and the version read
     * throws.
     */
    private static Context context;

    public static NetworkUtils getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        NetworkUtils.context = context;
    }

    /**
     * The app store app's version, 0 when it is not installed.
     */
    public int getQQDownloaderVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.android.qqdownloader", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught; any other failure reaches the caller.
            return 0;
        }
    }

    /**
     * The access point name of the active mobile network, "" on other networks or none.
     */
    public static String getApn() {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // No active network gives null info, and that also reads as "".
            String apn = info == null ? null : info.getExtraInfo();
            return apn == null ? "" : apn;
        } catch (Exception e) {
            return "";
        }
    }
}
