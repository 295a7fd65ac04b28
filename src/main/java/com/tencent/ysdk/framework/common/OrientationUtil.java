package com.tencent.ysdk.framework.common;

import android.content.pm.ActivityInfo;

/**
 * The screen orientation an activity declares, reduced to landscape, portrait or following the
 * sensor.
 */
public enum OrientationUtil {
    SENSOR,
    LANDSCAPE,
    PORTRAIT;

    /**
     * Every landscape variant gives LANDSCAPE and every portrait variant gives PORTRAIT. Any other
     * value, unspecified among them, gives SENSOR.
     */
    public static OrientationUtil fromActivityInfo(ActivityInfo info) {
        switch (info.screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return LANDSCAPE;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return PORTRAIT;
            default:
                return SENSOR;
        }
    }
}
