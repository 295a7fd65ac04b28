package com.tencent.ysdk.module.user.impl;

import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;

/**
 * A login module whose sign-in the backend confirms with an access token (QQ, WX). The last login
 * of this run is kept as the login record.
 */
public abstract class PlatformUserModule extends BaseModule implements UserInterfaceImpl {
    protected final ePlatform platform;
    protected UserListener userListener;
    protected UserLoginRet loginRet;

    protected PlatformUserModule(ePlatform platform, String name) {
        this.platform = platform;
        moduleName = name;
    }

    /**
     * Tells the listener how a login ended; a successful one becomes the login record.
     */
    protected void notifyLogin(int retCode, String msg, String openId, String accessToken) {
        UserLoginRet ret;
        if (retCode == 0) {
            ret = loggedIn(openId, accessToken);
            // Only a success replaces the record; a failed login leaves the previous one in place.
            loginRet = ret;
        } else {
            ret = new UserLoginRet();
            ret.platform = platform.val();
            // Any non-zero retCode becomes ret 1 with this fixed flag; the original code only
            // shows in the log.
            ret.ret = 1;
            ret.flag = 100105;
            ret.msg = msg == null ? "" : msg;
        }
        // Set after the branch, so both success and failure are reported as login type 0.
        ret.setLoginType(0);
        FileLogger.log("YSDK_USER", platform + " login ret:" + ret.ret + " msg:" + ret.msg);
        if (userListener != null) {
            // The listener gets a copy, so changes it makes do not reach loginRet.
            userListener.OnLoginNotify(new UserLoginRet(ret));
        }
    }

    /**
     * The record of a user logged in on this platform with the access token.
     */
    protected UserLoginRet loggedIn(String openId, String accessToken) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        ret.open_id = openId;
        UserToken token = new UserToken();
        // Type 1 is what getAccessToken looks for.
        token.type = 1;
        token.value = accessToken;
        ret.token.add(token);
        return ret;
    }

    @Override
    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    @Override
    public WakeupRet handleIntent(Intent intent) {
        return null;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * The backend gives no relation data here: the answer is a failure (ret 1, flag 3201).
     */
    @Override
    public void queryUserInfo(UserRelationListener listener) {
        UserRelationRet ret = new UserRelationRet();
        ret.info_type = 1;
        ret.platform = platform.val();
        ret.ret = 1;
        ret.flag = 3201;
        // The listener passed in takes precedence over the game's listener; at most one of them is
        // told.
        if (listener != null) {
            listener.OnRelationNotify(ret);
        } else if (userListener != null) {
            userListener.OnRelationNotify(ret);
        }
    }

    @Override
    public void loginWithLaunchRecord() {
        FileLogger.log("YSDK_USER", platform + " loginWithLaunchRecord");
    }

    @Override
    public void loginWithLocalRecord(boolean auto) {
        FileLogger.log("YSDK_USER", platform + " loginWithLocalRecord");
    }

    @Override
    public UserLoginRet getLoginRecord() {
        // A copy, so callers cannot change the kept record; without a login, the no-login record
        // for this platform.
        return loginRet != null ? new UserLoginRet(loginRet) : UserModule.noLogin(platform);
    }

    @Override
    public UserLoginRet getCachedLoginRet() {
        // The kept record itself, not a copy; null when there is no login.
        return loginRet;
    }

    @Override
    public UserLoginRet createEmptyLoginRet() {
        return new UserLoginRet();
    }

    @Override
    public Object getPlatformId() {
        return Integer.valueOf(platform.val());
    }

    @Override
    public void logout() {
        // Only the record is dropped. The listener is not told.
        loginRet = null;
    }

    @Override
    public void clearLogin() {
        logout();
    }
}
