package com.tencent.ysdk.module.bugly;

/**
 * The game's crash-report listener, kept by YSDKApi.setBuglyListener.
 */
public interface BuglyListener {
}
