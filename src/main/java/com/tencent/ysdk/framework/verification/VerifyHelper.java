package com.tencent.ysdk.framework.verification;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.libware.file.FileLogger;

/**
 * Integration hints for the game developer, written to the log under YSDK_DOCTOR.
 */
public class VerifyHelper {
    /**
     * These hints share this tag with ConfigManager's missing-file error.
     */
    private static final String TAG = "YSDK_DOCTOR";

    /**
     * This only logs, and the url goes into the message as given.
     */
    public static void checkTestUrl(String url) {
        FileLogger.warn(TAG, "YSDK is using the test domain " + url + "; switch YSDK_URL before release");
    }

    public static void checkVersion() {
        FileLogger.info(TAG, "YSDK version " + SdkContext.getInstance().getYsdkVersion());
    }

    public static void checkDebug() {
        FileLogger.warn(TAG, "YSDK_DEBUG is on; turn it off before release");
    }

    public static void verifyOnCreate() {
        FileLogger.info(TAG, "onCreate verified");
    }

    public static void checkChannelFile() {
        FileLogger.info(TAG, "reading the channel from assets/channel.ini");
    }

    /**
     * The message states an effect, but this method itself only logs; the same holds for the WX
     * and pay variants.
     */
    public static void onQQAppIdMissing() {
        FileLogger.warn(TAG, "QQ_APP_ID is missing in ysdkconf.ini: QQ login is off");
    }

    public static void onWXAppIdMissing() {
        FileLogger.warn(TAG, "WX_APP_ID is missing in ysdkconf.ini: WX login is off");
    }

    public static void onPayAppIdMissing() {
        FileLogger.warn(TAG, "OFFER_ID is missing in ysdkconf.ini: pay is off");
    }

    public static void onSelfCheckStart() {
        FileLogger.info(TAG, "self check start");
    }

    public static void onSelfCheckFinish() {
        FileLogger.info(TAG, "self check finish");
    }
}
