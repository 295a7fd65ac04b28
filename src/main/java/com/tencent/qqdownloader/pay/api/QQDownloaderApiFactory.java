/*
 * Builds the API for an activity and registers it in ApiHolder so that intents can reach it. It
 * also initialises PayAuthStore storage in the background.
 */
package com.tencent.qqdownloader.pay.api;

import android.app.Activity;

import com.tencent.qqdownloader.pay.core.TaskExecutor;

public class QQDownloaderApiFactory {
    public static IQQDownloaderApi createApi(Activity activity) {
        ApiImpl apiImpl = new ApiImpl(activity);
        ApiHolder.getInstance().setApi(apiImpl);
        TaskExecutor.getInstance().execute(new QQDownloaderApiFactory$1(activity));
        return apiImpl;
    }
}
