/*
 * Static helpers that persist the auth token, its device-bound hash and the account in one private
 * SharedPreferences file. They also hold a lazily created DeviceInfo2 whose string form serves as
 * the device id. ApiImpl reuses a token only when its stored hash equals the hash of the token
 * plus the device id, which computeHash reproduces. The debug flag only switches the endpoint that
 * getAuthUrl returns.
 */
package com.tencent.qqdownloader.pay.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.qqdownloader.pay.model.DeviceInfo2;
import com.tencent.qqdownloader.pay.utils.HashUtil;

public class PayAuthStore {
    private static DeviceInfo2 storage = null;
    private static boolean debugEnabled = false;

    /**
     * Any exception, including a package that is not installed, yields null instead of
     * propagating.
     */
    public static final PackageInfo getPackageInfo2(Context context, String str, int i) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, i);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo;
    }

    public static void initStorage(Context context) {
        // The first context passed in creates the storage; later contexts are ignored.
        if (storage == null) {
            storage = new DeviceInfo2(context);
        }
    }

    public static void setDebugEnabled(boolean z) {
        debugEnabled = z;
    }

    public static boolean getDebugEnabled() {
        return debugEnabled;
    }

    // Stores the token together with its device-bound hash.
    public static final boolean verifyAndSaveToken(Context context, String str) {
        // The hash is written first, and if that commit fails the token is not written. An empty
        // token saves an empty hash and an empty token, which sends the next auth to checkAuth.
        return saveHash(context, computeHash(context, str)) && savePreference(context, ParamKeys.tokenKey, str);
    }

    public static final boolean savePreference(Context context, String str, String str2) {
        // commit blocks until the write finishes and returns whether it succeeded.
        return getPreferences(context).edit().putString(str, str2).commit();
    }

    public static final String getAuthUrl() {
        if (getDebugEnabled()) {
            return "https://app-paid-auth.sparta.html5.qq.com/paid-auth/ajax/verify";
        }
        return "https://api.app.qq.com/paid-auth/ajax/verify";
    }

    public static final String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static final boolean saveAuthKey(Context context, String str) {
        return savePreference(context, ParamKeys.accountKey, str);
    }

    public static final SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("qqdownloader_sdk_preferences", 0);
    }

    public static final boolean saveHash(Context context, String str) {
        return savePreference(context, ParamKeys.hashKey, str);
    }

    public static String getStoredToken(Context context) {
        return getPreferences(context).getString(ParamKeys.tokenKey, "");
    }

    public static final String computeHash(Context context, String str) {
        // Null or empty input gives an empty hash, and auth treats an empty hash as a mismatch.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return HashUtil.hash(str + getDeviceId(context));
    }

    public static String getStoredAccount(Context context) {
        return getPreferences(context).getString(ParamKeys.accountKey, "");
    }

    public static final String getDeviceId(Context context) {
        // Creates the storage on first use, so this works even if the factory's background init
        // has not run yet.
        initStorage(context);
        return storage.toString();
    }

    public static DeviceInfo2 getStorage(Context context) {
        initStorage(context);
        return storage;
    }

    public static final String getStoredHash(Context context) {
        return getPreferences(context).getString(ParamKeys.hashKey, "");
    }
}
