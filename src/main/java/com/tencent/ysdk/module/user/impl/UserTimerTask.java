package com.tencent.ysdk.module.user.impl;

import com.tencent.ysdk.framework.timertask.BaseTimerTask;

/**
 * The "YSDKDuration" task that SdkContext adds while the game is in front and removes in onStop.
 */
public class UserTimerTask extends BaseTimerTask {
    public UserTimerTask() {
        super("YSDKDuration");
    }

    /**
     * The task does no work when it fires.
     */
    @Override
    public void run() {
    }
}
