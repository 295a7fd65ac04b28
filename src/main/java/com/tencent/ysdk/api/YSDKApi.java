package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.hotfix.impl.FixRuntime;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * The SDK's entry points for the game: the activity lifecycle, login and the listeners.
 */
public class YSDKApi {
    private static BuglyListener buglyListener;

    /**
     * Each lifecycle call goes straight to SdkContext; call it from the matching Activity
     * callback.
     */
    public static void onCreate(Activity activity) {
        // Only the first onCreate sets the time, so later activities keep the earliest start.
        if (FixRuntime.initStartTime == 0) {
            FixRuntime.initStartTime = System.currentTimeMillis();
        }
        SdkContext.getInstance().onCreate(activity);
    }

    public static void onResume(Activity activity) {
        SdkContext.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        SdkContext.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        SdkContext.getInstance().onStop(activity);
    }

    public static void onRestart(Activity activity) {
        SdkContext.getInstance().onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        SdkContext.getInstance().onDestroy(activity);
    }

    /**
     * Forward this from the activity's onActivityResult so results reach the SDK.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkContext.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forward intents the activity receives so the SDK can read them.
     */
    public static void handleIntent(Intent intent) {
        SdkContext.getInstance().handleIntent(intent);
    }

    public static void setUserListener(UserListener listener) {
        UserApi.getInstance().setUserListener(listener);
    }

    public static void setBuglyListener(BuglyListener listener) {
        // Only stored in this class.
        buglyListener = listener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        ShareApi.getInstance().setScreenCapturer(capturer);
    }

    public static void login(ePlatform platform) {
        UserApi.getInstance().login(platform);
    }

    public static void logout() {
        UserApi.getInstance().logout();
    }

    public static UserLoginRet getLoginRecord() {
        return UserApi.getInstance().getLoginRecord();
    }
}
