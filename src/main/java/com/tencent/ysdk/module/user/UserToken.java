package com.tencent.ysdk.module.user;

/**
 * A login token: type 1 is the access token, type 5 the guest (pay) token.
 */
public class UserToken {
    /**
     * Only types 1 and 5 are read, by getAccessToken and getPayToken.
     */
    public int type;
    public String value = "";
}
