/*
 * Static helpers that query the device's network state through Android system services and
 * java.net. They find the first usable local IP address, check whether an active network exists,
 * name the active network's type and judge whether the cellular technology counts as fast. Each
 * method stands alone, takes any Context it needs per call and keeps no state, so they can be
 * called in any order. Integer and string constants group request methods, callback states and
 * network kinds. A generic callback interface carries either a typed success result or an error
 * message.
 */
package com.lordafen.yyb.libs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtil {

    // 网络请求的方法类型
    public static final int POST = 0;
    /**
     * Values overlap across groups (GET and FAILED are both 1), so an int from one group is only
     * meaningful when compared against constants of that same group.
     */
    public static final int GET = 1;
    // 回调状态
    public static final int SUCCESS = 2;
    public static final int FAILED = 1;
    // 网络状态
    public static final int NETWORKTYPE_INVALID = 0;
    public static final int NETWORKTYPE_WIFI = 1;
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;
    public static final int NETWORKTYPE_WAP = 5;
    // 其他
    public static final String INVALID = "invalid";
    public static final String WAP = "wap";
    public static final String WIFI = "wifi";
    public static final String _2G = "2g";
    public static final String _3G = "3g";

    /**
     * 获取ip地址
     */
    public static String getLocalIpAddress() {

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("MAC", e.toString());
        }
        return null;
    }
    

    /**
     * 判断网络是否连接
     * @param context 上下文
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean workinfo = false;
        NetworkInfo info = null;
        if (con != null) {
            info = con.getActiveNetworkInfo();
        }
        // Uses isAvailable rather than isConnected, so this can report true while getNetWorkType
        // reports no connection.
        if (info != null && info.isAvailable()) {
            workinfo = true;
        }
        return workinfo;
    }

    public static String getNetWorkType(Context context) {
        String netWorkType;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or an active network that is not connected gives the literal
        // "NETWORK_INVAILD"; otherwise the platform's type name is returned unchanged.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            netWorkType = info.getTypeName();
        } else {
            netWorkType = "NETWORK_INVAILD";
        }
        return netWorkType;
    }
    public static boolean isFastMobileNetwork(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }
        // 1xRTT, CDMA, EDGE, GPRS and IDEN count as slow. The EVDO variants, the HSPA family,
        // UMTS, EHRPD and LTE count as fast. Any type not listed, including unknown, reaches
        // default and returns false.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;

            default:
                return false;
        }
    }


    /**
     * Typed result callback: callbackSuccess receives the data, and callbackError receives a
     * message string.
     */
    public interface DataCallback<T> {
        public void callbackSuccess(T data);

        public void callbackError(String msg);
    }

}
