/*
 * Collects device identifiers and the screen size when an instance is constructed: Android ID,
 * width and height in portrait terms, a MAC address with fallbacks, an IMEI, the IMSI, a pseudo ID
 * built from Build field lengths, and a model_manufacturer_product string. Static helpers read and
 * store a GUID in PayAuthStore preferences, sanitize Build strings and compute the pseudo ID.
 * HttpRequest calls readGuid and generatePseudoId directly and reads the other fields through the
 * getters of the instance returned by PayAuthStore.getStorage.
 */
package com.tencent.qqdownloader.pay.model;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.qqdownloader.pay.core.PayAuthStore;
import com.tencent.qqdownloader.pay.core.ParamKeys;
import com.tencent.qqdownloader.pay.core.TaskExecutor;
import com.tencent.qqdownloader.pay.utils.DeviceUtils;

public class DeviceInfo2 {
    private String moduleInfo = "";
    private String imei = "";
    private String mac = "";
    private String androidId = "";
    private String imsi = "";
    private String imsi2 = "";
    private String imei2 = "";
    private int sdkVersion = 1;
    private long deviceHeight = 0;
    private long deviceWidth = 0;
    private String pseudoId = "";

    public DeviceInfo2(Context context) {
        this.androidId = DeviceInfo2.readAndroidId(context);
        initScreenSize(context);
        this.mac = readMacAddress(context);
        this.sdkVersion = 1;
        // The first entry of the IMEI array is used only when DeviceUtils.isValidImei accepts
        // index 0; otherwise the single-IMEI lookup is the fallback.
        String[] imeiArray = DeviceUtils.getImeiArray(context);
        if (imeiArray == null || !DeviceUtils.isValidImei(imeiArray, 0)) {
            this.imei = DeviceUtils.getImei(context);
        } else {
            this.imei = imeiArray[0];
        }
        this.imsi = DeviceUtils.getImsi(context);
        this.pseudoId = generatePseudoId();
        // sanitize strips underscores from each part, so the two joiners are the only '_' left;
        // for example, model "X 10", maker "Maker_Co" and product "p1" give "X10_MakerCo_p1".
        this.moduleInfo = DeviceInfo2.sanitize(Build.MODEL) + "_" + DeviceInfo2.sanitize(Build.MANUFACTURER) + "_" + DeviceInfo2.sanitize(Build.PRODUCT);
    }

    // "35" followed by the last digit of the length of each of several Build fields.
    public static String generatePseudoId() {
        // A null Build field throws in length(), and the whole ID becomes empty. Otherwise the
        // result is always 15 characters; for example, a BOARD of "board01" adds the digit 7.
        String str = "";
        try {
            return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        } catch (Throwable th) {
            return str;
        }
    }

    public static String readAndroidId(Context context) {
        String str = "";
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // Returns an empty string rather than null when the setting is missing or the lookup
            // throws.
            return androidId == null ? str : androidId;
        } catch (Throwable th) {
            return str;
        }
    }

    /**
     * An empty string when no GUID has been saved; readMacAddress also falls back to this value.
     */
    public static String readGuid(Context context) {
        return PayAuthStore.getPreferences(context).getString(ParamKeys.GUID, "");
    }

    public static void saveGuid(Context context, String str) {
        PayAuthStore.savePreference(context, ParamKeys.GUID, str);
    }

    // Drops whitespace, control characters and the separators / _ & | -; empty input becomes "NA".
    public static StringBuffer sanitize(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        if (TextUtils.isEmpty(str)) {
            stringBuffer.append("NA");
        } else {
            char[] charArray = str.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                if (charArray[i] > ' ' && charArray[i] != '/' && charArray[i] != '_' && charArray[i] != '&' && charArray[i] != '|' && charArray[i] != '-') {
                    stringBuffer.append(charArray[i]);
                }
            }
        }
        return stringBuffer;
    }

    /**
     * Prefers the MAC of the Wi-Fi connection. If that is missing or equals 02:00:00:00:00:00, the
     * fixed value newer Android releases report, it asks DeviceUtils for a system MAC and, when
     * one is found, passes it to a MacCacheTask run on TaskExecutor. If that is empty too, the
     * stored GUID is used. Any throw, such as a missing Wi-Fi service, yields an empty string.
     */
    private String readMacAddress(final Context context) {
        String str = "";
        try {
            WifiInfo connectionInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
            if (connectionInfo == null || TextUtils.isEmpty(connectionInfo.getMacAddress()) || connectionInfo.getMacAddress().equals("02:00:00:00:00:00")) {
                str = DeviceUtils.getSystemMac();
                if (str.length() > 0) {
                    TaskExecutor.getInstance().execute(new MacCacheTask(this, context, str));
                } else {
                    str = readGuid(context);
                }
            } else {
                str = connectionInfo.getMacAddress();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * Orientations 1 and 2 are the Configuration portrait and landscape constants. Landscape swaps
     * the metrics so width is the short side: a 2400x1080 landscape display gives width 1080 and
     * height 2400. An undefined orientation uses min and max for the same result.
     */
    private void initScreenSize(Context context) {
        int i = context.getResources().getConfiguration().orientation;
        if (i == 1) {
            this.deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
            this.deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
        } else if (i == 2) {
            this.deviceWidth = context.getResources().getDisplayMetrics().heightPixels;
            this.deviceHeight = context.getResources().getDisplayMetrics().widthPixels;
        } else {
            int i2 = context.getResources().getDisplayMetrics().widthPixels;
            int i3 = context.getResources().getDisplayMetrics().heightPixels;
            this.deviceWidth = Math.min(i2, i3);
            this.deviceHeight = Math.max(i2, i3);
        }
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public long getDeviceHeight() {
        return this.deviceHeight;
    }

    public long getDeviceWidth() {
        return this.deviceWidth;
    }

    public String getImei() {
        return this.imei;
    }

    public String getImsi() {
        return this.imsi;
    }

    public String getMac() {
        return this.mac;
    }

    public String getModuleInfo() {
        return this.moduleInfo;
    }

    public int getSdkVersion() {
        return this.sdkVersion;
    }

    @Override
    public String toString() {
        // pseudoId is not included, and identifiers are printed in full.
        return "DeviceInfo{imei='" + this.imei + "', macAdress='" + this.mac + "', androidId='" + this.androidId + "', imsi='" + this.imsi + "', imsi2='" + this.imsi2 + "', imei2='" + this.imei2 + "', sdkVersion=" + this.sdkVersion + ", deviceHeight=" + this.deviceHeight + ", deviceWidth=" + this.deviceWidth + ", moduleInfo='" + this.moduleInfo + "'}";
    }
}
