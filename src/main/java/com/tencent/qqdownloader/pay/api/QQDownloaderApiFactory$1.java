/*
 * Runnable that initialises PayAuthStore's shared device storage from the given activity's
 * application context.
 */
package com.tencent.qqdownloader.pay.api;

import android.app.Activity;

import com.tencent.qqdownloader.pay.core.PayAuthStore;

final class QQDownloaderApiFactory$1 implements Runnable {
    final Activity activity;

    QQDownloaderApiFactory$1(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PayAuthStore.initStorage(this.activity.getApplicationContext());
    }
}
