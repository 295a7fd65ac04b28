package com.tencent.ysdk.libware.device;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {
    /**
     * The device's model and system version, as report fields.
     */
    public static String getDeviceInfo(Context context) {
        // The values are not URL-encoded, so a space in the model is sent as it is.
        return "model=" + Build.MODEL + "&os=" + Build.VERSION.RELEASE;
    }
}
