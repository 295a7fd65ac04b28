package com.tencent.ysdk.module.user.impl;

import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.timertask.TimerTaskManager;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.user.UserInnerLoginListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import java.util.ArrayList;
import java.util.List;

/**
 * The "user" module behind UserApi. It routes login calls to the platform modules ("user_qq",
 * "user_wx", "user_guest"), keeps the platform the user is logged in with, and passes every login
 * result to the SDK's inner login listeners and then to the game's listener.
 */
public class UserModule extends BaseModule {
    /**
     * Static, so a listener added before or after this module is built still hears every login.
     * Access is guarded by locking the list itself.
     */
    private static final List<UserInnerLoginListener> innerListeners = new ArrayList<UserInnerLoginListener>();
    private static final String[] PLATFORM_MODULES = {"user_qq", "user_wx", "user_guest"};
    private UserListener userListener;
    private ePlatform platform = ePlatform.None;

    /**
     * Given to every platform module in init, so each login result passes through here before the
     * game's listener sees it.
     */
    private final UserListener platformListener = new UserListener() {
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // Only a success (ret 0, flag 0) changes the current platform. A failed login keeps
            // the previous one.
            if (ret.ret == 0 && ret.flag == 0) {
                platform = ePlatform.getEnum(ret.platform);
            }
            // Inner listeners are told first, then the game's listener.
            notifyInner(ret);
            if (userListener != null) {
                userListener.OnLoginNotify(ret);
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            if (userListener != null) {
                userListener.OnRelationNotify(ret);
            }
        }
    };

    public UserModule() {
        moduleName = "user";
    }

    @Override
    public void init() {
        super.init();
        for (String name : PLATFORM_MODULES) {
            // A name that is not registered, or not a UserInterfaceImpl, is skipped.
            UserInterfaceImpl module = platformModule(name);
            if (module != null) {
                module.setUserListener(platformListener);
            }
        }
        TimerTaskManager.getInstance().addTask(new AutoLoginTask());
    }

    public static void setUserInnerLoginListener(UserInnerLoginListener listener) {
        synchronized (innerListeners) {
            innerListeners.add(listener);
        }
    }

    private static void notifyInner(UserLoginRet ret) {
        List<UserInnerLoginListener> listeners;
        // Copied under the lock and called outside it, so a listener can register another without
        // blocking or disturbing the loop.
        synchronized (innerListeners) {
            listeners = new ArrayList<UserInnerLoginListener>(innerListeners);
        }
        for (UserInnerLoginListener listener : listeners) {
            listener.onLogin(ret);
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

    private static UserInterfaceImpl platformModule(String name) {
        BaseModule module = ModuleManager.getInstance().getModule(name);
        return module instanceof UserInterfaceImpl ? (UserInterfaceImpl) module : null;
    }

    private static UserInterfaceImpl platformModule(ePlatform platform) {
        switch (platform) {
            case QQ:
                return platformModule("user_qq");
            case WX:
                return platformModule("user_wx");
            case Guest:
                return platformModule("user_guest");
            default:
                return null;
        }
    }

    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public void login(ePlatform loginPlatform) {
        UserInterfaceImpl module = platformModule(loginPlatform);
        // A platform with no module, such as None, is logged and ignored, and no login result is
        // sent.
        if (module == null) {
            FileLogger.warn("YSDK_USER", "no login module for " + loginPlatform);
            return;
        }
        module.login();
    }

    /**
     * Logs out of the current platform; the inner listeners hear of it (login type 3).
     */
    public void logout() {
        // With no current platform there is no module to call, but the inner listeners are still
        // told.
        UserInterfaceImpl module = platformModule(platform);
        if (module != null) {
            module.logout();
        }
        // Built before the platform is reset, so the record names the platform just left.
        UserLoginRet ret = new UserLoginRet();
        ret.ret = 1;
        ret.platform = platform.val();
        ret.setLoginType(3);
        platform = ePlatform.None;
        notifyInner(ret);
    }

    public void autoLogin() {
        UserInterfaceImpl module = platformModule(platform);
        if (module != null) {
            module.loginWithLocalRecord(true);
        }
    }

    public void handleIntent(Intent intent) {
        for (String name : PLATFORM_MODULES) {
            // Every platform module gets the intent and decides for itself whether it applies. The
            // returned WakeupRet is dropped.
            UserInterfaceImpl module = platformModule(name);
            if (module != null) {
                module.handleIntent(intent);
            }
        }
    }

    public UserLoginRet getLoginRecord() {
        UserInterfaceImpl module = platformModule(platform);
        // With no module for the current platform, a no-login record for that platform is
        // returned, never null.
        return module != null ? module.getLoginRecord() : noLogin(platform);
    }

    public ePlatform getLoginPlatform() {
        return platform;
    }
}
