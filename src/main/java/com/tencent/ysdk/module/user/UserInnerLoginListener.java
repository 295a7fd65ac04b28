package com.tencent.ysdk.module.user;

/**
 * SDK parts that follow the login state; they get every login and logout.
 */
public interface UserInnerLoginListener {
    void onLogin(UserLoginRet ret);
}
