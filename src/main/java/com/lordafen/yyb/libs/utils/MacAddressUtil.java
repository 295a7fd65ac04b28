package com.lordafen.yyb.libs.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAddressUtil {
    /**
     * The Wi-Fi MAC address, or "" when it cannot be read.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // On newer Android versions this can be a fixed placeholder instead of the real
            // address.
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            Logger.e("mac address: " + e);
            return "";
        }
    }
}
