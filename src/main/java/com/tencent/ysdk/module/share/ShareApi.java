package com.tencent.ysdk.module.share;

import android.content.Intent;

import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

/**
 * Keeps the game's share callback and screen capturer. This build starts no share itself, so no
 * WX share answer is waiting in an intent.
 */
public class ShareApi {
    private static volatile ShareApi instance = null;
    /**
     * Set only by the game; it stays null until regShareCallBack is called.
     */
    private ShareCallBack shareCallBack;
    private IScreenImageCapturer screenCapturer;

    private ShareApi() {
    }

    public static ShareApi getInstance() {
        if (instance == null) {
            synchronized (ShareApi.class) {
                if (instance == null) {
                    instance = new ShareApi();
                }
            }
        }
        return instance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        shareCallBack = callBack;
    }

    public ShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    public void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    public IScreenImageCapturer getScreenCapturer() {
        return screenCapturer;
    }

    public boolean checkWXCallBack(Intent intent) {
        // No share is started here, so no intent holds a WX share answer, and the intent is left
        // for other handlers.
        return false;
    }
}
