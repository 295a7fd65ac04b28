package com.tencent.ysdk.module.user;

import java.util.ArrayList;
import java.util.List;

/**
 * A login result: ret and flag 0 mean logged in. Login type 0 or 1 is a login, 3 a logout.
 */
public class UserLoginRet {
    /**
     * 0 with flag 0 means logged in. A failed login here has ret 1.
     */
    public int ret;
    public int flag;
    public int platform;
    public String msg = "";
    public String open_id = "";
    public List<UserToken> token = new ArrayList<UserToken>();
    private int loginType;

    public UserLoginRet() {
    }

    /**
     * Copies the values into a new record with its own token list; null gives an empty record.
     */
    public UserLoginRet(UserLoginRet other) {
        // The token list is new, but it holds the same UserToken objects, so changing a token's
        // value also changes it in the original.
        if (other != null) {
            ret = other.ret;
            flag = other.flag;
            platform = other.platform;
            msg = other.msg;
            open_id = other.open_id;
            loginType = other.loginType;
            token.addAll(other.token);
        }
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getAccessToken() {
        return tokenOfType(1);
    }

    public String getPayToken() {
        return tokenOfType(5);
    }

    private String tokenOfType(int type) {
        // The first token of the type with a non-null value wins; "" if there is none.
        for (UserToken t : token) {
            if (t.type == type && t.value != null) {
                return t.value;
            }
        }
        return "";
    }
}
