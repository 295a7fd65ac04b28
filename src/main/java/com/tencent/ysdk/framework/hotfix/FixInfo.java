package com.tencent.ysdk.framework.hotfix;

import com.tencent.ysdk.framework.hotfix.impl.FixRuntime;

/**
 * Version and tag of the running SDK code; without a patch these are the ones it shipped with.
 */
public class FixInfo {
    /**
     * Both values come from FixRuntime, which returns its built-in constants.
     */
    public static String getYSDKVersion() {
        return FixRuntime.getOriginVersion();
    }

    public static String getYSDKTag() {
        return FixRuntime.getOriginTag();
    }
}
