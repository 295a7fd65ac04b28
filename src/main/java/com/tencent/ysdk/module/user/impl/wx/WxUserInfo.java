package com.tencent.ysdk.module.user.impl.wx;

/**
 * A row of wx_user_info: a WX login's tokens.
 */
public class WxUserInfo {
    public String open_id = "";
    public String accessToken = "";
    public String refreshToken = "";
    public String pf = "";
    public String pf_key = "";
    public long accessTokenExpire;
    public long refreshTokenExpire;
    public long create_timestamp;
    public long update_timestamp;
    /**
     * Unlike GuestLoginRet, the setter stores a null channel as given.
     */
    private String regChannel = "";

    public String getRegChannel() {
        return regChannel;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
    }
}
