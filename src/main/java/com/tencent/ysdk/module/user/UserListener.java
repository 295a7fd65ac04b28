package com.tencent.ysdk.module.user;

/**
 * The game's listener for login and relation results.
 */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
