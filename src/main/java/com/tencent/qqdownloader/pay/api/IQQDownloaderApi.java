package com.tencent.qqdownloader.pay.api;

import android.content.Intent;

/**
 * The paid-app check: auth() confirms with the app store that this copy was paid for.
 */
public interface IQQDownloaderApi {
    /**
     * The listener only hears of success; a failure goes to the user instead.
     */
    void auth(AuthListener listener);

    /**
     * The app store's answer to the auth prompt.
     */
    void handler(Intent intent);

    void setDebug(boolean debug);
}
