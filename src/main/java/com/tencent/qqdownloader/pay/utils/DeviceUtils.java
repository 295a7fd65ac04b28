package com.tencent.qqdownloader.pay.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.qqdownloader.pay.utils.kapalaiadapter.AdapterManager;

import java.net.NetworkInterface;

/**
 * Device ids for the paid-app check. None of these throws or answers null: a value that cannot be
 * read is "".
 */
public class DeviceUtils {
    public static String[] getImeiArray(Context context) {
        return AdapterManager.getInstance().getPrimaryValues(context);
    }

    /**
     * Checks the range before the entry, so a bad index and an empty slot both answer false.
     */
    public static boolean isValidImei(String[] imeis, int index) {
        return index >= 0 && index < imeis.length && imeis[index] != null && imeis[index].length() > 0;
    }

    public static String getImei(Context context) {
        try {
            // Throws without the phone-state permission; the catch turns that into "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            // Needs the same permission as the device id and fails the same way.
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The Wi-Fi interface's address, as aa:bb:cc:dd:ee:ff.
     */
    public static String getSystemMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            // A missing wlan0 interface and an unreadable address both give "".
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                // %02x writes each byte as two unsigned digits, and the separator goes before
                // every byte but the first. Bytes 0x0a and 0xff give "0a:ff".
                mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
