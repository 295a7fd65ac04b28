package com.lordafen.yyb.libs.utils;

import android.content.Context;

/**
 * Values of the shell's own data file ("YYBDATA" preferences).
 */
public class DBUtils {
    /**
     * The login record is kept here under "yyb_data", and storing "" clears it.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return ApplicationPrefUtils.getString(context, ApplicationPrefUtils.APP_DATA, key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        ApplicationPrefUtils.setString(context, ApplicationPrefUtils.APP_DATA, key, value);
    }
}
