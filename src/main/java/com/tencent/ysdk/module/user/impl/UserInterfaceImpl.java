package com.tencent.ysdk.module.user.impl;

import android.content.Intent;

import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.WakeupRet;

/**
 * What a platform login module (QQ, WX, guest) offers the user module.
 */
public interface UserInterfaceImpl {
    WakeupRet handleIntent(Intent intent);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void setUserListener(UserListener listener);

    void queryUserInfo(UserRelationListener listener);

    void login();

    void logout();

    void loginWithLaunchRecord();

    void loginWithLocalRecord(boolean auto);

    UserLoginRet getLoginRecord();

    UserLoginRet createEmptyLoginRet();

    Object getPlatformId();

    /**
     * The default hooks below do nothing, so a platform module overrides only the ones it
     * supports.
     */
    default void addRelationListener(UserRelationListener listener) {
    }

    default void setAutoLogin(boolean autoLogin) {
    }

    /**
     * The result of this run's last login, or null.
     */
    default UserLoginRet getCachedLoginRet() {
        return null;
    }

    default void refresh() {
    }

    default void clearLogin() {
    }

    /**
     * Null unless the module overrides it, so callers must check before using it.
     */
    default Object getWXApi() {
        return null;
    }
}
