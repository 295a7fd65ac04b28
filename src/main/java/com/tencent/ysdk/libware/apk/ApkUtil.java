package com.tencent.ysdk.libware.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about installed packages; a missing package gives false, "" or 0.
 */
public class ApkUtil {
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flag 0 asks for basic package info only.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // A manifest may set no versionName. Both that case and a missing package give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // A missing package gives 0.
        return info == null ? 0 : info.versionCode;
    }
}
