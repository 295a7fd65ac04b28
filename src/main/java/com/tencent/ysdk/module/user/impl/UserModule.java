package com.tencent.ysdk.module.user.impl;

import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.user.UserInnerLoginListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;

/**
 * The "user" module behind UserApi: it holds the game's listener, the SDK's inner login listeners
 * and the platform the user is logged in with.
 */
public class UserModule extends BaseModule {
    private static final List<UserInnerLoginListener> innerListeners = new ArrayList<UserInnerLoginListener>();
    private UserListener userListener;
    private ePlatform platform = ePlatform.None;

    public UserModule() {
        moduleName = "user";
    }

    public static void setUserInnerLoginListener(UserInnerLoginListener listener) {
        synchronized (innerListeners) {
            innerListeners.add(listener);
        }
    }

    /**
     * The record of a user who is not logged in on platform: ret 1, flag 1005.
     */
    public static UserLoginRet noLogin(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.ret = 1;
        ret.flag = 1005;
        ret.platform = platform.val();
        return ret;
    }

    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public void login(ePlatform platform) {
        FileLogger.log("YSDK_USER", "login " + platform + ": no login module for it");
    }

    public void logout() {
        platform = ePlatform.None;
    }

    public void autoLogin() {
    }

    public void handleIntent(Intent intent) {
    }

    public UserLoginRet getLoginRecord() {
        return noLogin(platform);
    }

    public ePlatform getLoginPlatform() {
        return platform;
    }
}
