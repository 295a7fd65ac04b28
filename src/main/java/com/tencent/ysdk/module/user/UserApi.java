package com.tencent.ysdk.module.user;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.user.impl.UserModule;

/**
 * Login calls of the SDK. Each call goes to the "user" module, looked up every time; without it,
 * calls do nothing and the login record is a failure.
 */
public class UserApi {
    /**
     * Holds no module reference, so a user module registered after this instance exists is still
     * found.
     */
    private static volatile UserApi instance = null;

    private UserApi() {
    }

    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }

    private UserModule module() {
        // Any module under "user" that is not a UserModule is treated as missing.
        BaseModule module = ModuleManager.getInstance().getModule("user");
        return module instanceof UserModule ? (UserModule) module : null;
    }

    /**
     * Every listener is kept; each gets the logins and logouts.
     */
    public static void setUserInnerLoginListener(UserInnerLoginListener listener) {
        // Kept by UserModule itself, so it works even before the "user" module is registered.
        UserModule.setUserInnerLoginListener(listener);
    }

    public void setUserListener(UserListener listener) {
        UserModule module = module();
        if (module != null) {
            module.setUserListener(listener);
        }
    }

    public void login(ePlatform platform) {
        UserModule module = module();
        if (module != null) {
            module.login(platform);
        }
    }

    public void logout() {
        UserModule module = module();
        if (module != null) {
            module.logout();
        }
    }

    public void autoLogin() {
        UserModule module = module();
        if (module != null) {
            module.autoLogin();
        }
    }

    public void handleIntent(Intent intent) {
        UserModule module = module();
        if (module != null) {
            module.handleIntent(intent);
        }
    }

    public UserLoginRet getLoginRecord() {
        UserModule module = module();
        // Never null: without a module, this is the no-login record for platform None.
        return module != null ? module.getLoginRecord() : UserModule.noLogin(ePlatform.None);
    }

    public ePlatform getLoginPlatform() {
        UserModule module = module();
        return module != null ? module.getLoginPlatform() : ePlatform.None;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
