/*
 * Singleton facade over the WeChat user module. On the first getInstance it looks up the "user_wx"
 * module from ModuleManager and keeps it only if it is a UserInterfaceImpl. Each public method
 * then delegates to that module. When the module was not found, each method does nothing or
 * returns a fallback: null for wakeup, cached login and API, and an empty UserLoginRet for
 * getLoginInfo. The lookup happens only once, so a module registered after the first call is never
 * picked up.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.UserInterfaceImpl;

public class WxUserManager {
    /**
     * Volatile is needed for the double-checked locking below, so threads that skip the lock never
     * see a half-built instance.
     */
    private static volatile WxUserManager instance = null;
    private static String tag = null;
    private UserInterfaceImpl userInterface;

    private WxUserManager() {
    }

    public static WxUserManager getInstance() {
        if (null == instance) {
            synchronized (WxUserManager.class) {
                if (null == instance) {
                    // The new manager is fully wired to its module before it is assigned to
                    // instance, so readers outside the lock never see it without its module.
                    WxUserManager newIns = new WxUserManager();
                    ModuleManager moduleManager = ModuleManager.getInstance();
                    if (null != moduleManager) {
                        BaseModule module = moduleManager.getModule("user_wx");
                        if (null != module && module instanceof UserInterfaceImpl) {
                            newIns.userInterface = (UserInterfaceImpl) module;
                        }
                    }
                    instance = newIns;
                }
            }
        }
        return instance;
    }

    /**
     * Returns null rather than an empty result when the module is missing, so callers must check
     * for null.
     */
    public WakeupRet handleWakeup(Intent wakeup) {
        if (userInterface != null) {
            return userInterface.handleIntent(wakeup);
        }
        return null;
    }

    public void addUserListener(UserListener listener) {
        if (userInterface != null) {
            userInterface.setUserListener(listener);
        }
    }

    public void addRelationListener(UserRelationListener listener) {
        if (userInterface != null) {
            userInterface.addRelationListener(listener);
        }
    }

    public void setAutoLogin(boolean isAutoLogin) {
        if (userInterface != null) {
            userInterface.setAutoLogin(isAutoLogin);
        }
    }

    public void logout() {
        if (userInterface != null) {
            userInterface.logout();
        }
    }

    /**
     * Unlike getCachedLoginRet, this never returns null: without a module it logs and returns a
     * fresh UserLoginRet.
     */
    public UserLoginRet getLoginInfo() {
        UserLoginRet ret;
        if (userInterface != null)
            ret = userInterface.getLoginRecord();
        else {
            FileLogger.log("userInterfaceImp is null");
            ret = new UserLoginRet();
        }
        return ret;
    }

    public UserLoginRet getCachedLoginRet() {
        if (userInterface != null) {
            return userInterface.getCachedLoginRet();
        }
        return null;
    }

    public void refresh() {
        if (userInterface != null) {
            userInterface.refresh();
        }
    }

    public void clearLogin() {
        if (userInterface != null) {
            userInterface.clearLogin();
        }
    }

    /**
     * The module hands back a plain Object, and the instanceof check turns anything that is not an
     * IWXAPI into null instead of a ClassCastException.
     */
    public IWXAPI getWXApi() {

        Object api = null;
        if (userInterface != null) {
            api = userInterface.getWXApi();
        }
        if (api != null && api instanceof IWXAPI) {
            return (IWXAPI) api;
        }
        return null;
    }

}
