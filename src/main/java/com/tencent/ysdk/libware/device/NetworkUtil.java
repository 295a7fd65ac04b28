package com.tencent.ysdk.libware.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * The active network's type name ("WIFI", "MOBILE"), or "NONE".
     */
    public static String getNetworkType(Context context) {
        try {
            // Any failure, including a missing permission, gives "NONE", the same as having no
            // connection.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that exists but is not connected also gives "NONE".
            if (info != null && info.isConnected()) {
                return info.getTypeName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "NONE";
    }
}
