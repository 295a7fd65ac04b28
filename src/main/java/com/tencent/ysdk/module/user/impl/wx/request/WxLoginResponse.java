package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.util.SafeJsonObject;

public class WxLoginResponse extends BaseResponse {
    public String open_id = "";
    public String accessToken = "";
    public String refreshToken = "";
    public String pf = "";
    public String pf_key = "";
    public String regChannel = "";
    public long accessTokenExpire;
    public long refreshTokenExpire;

    @Override
    public void onResponse(SafeJsonObject body) {
        super.onResponse(body);
        open_id = body.optString("open_id");
        accessToken = body.optString("access_token");
        // Each JSON key fills one field. The two expiries are read as numbers and the rest as
        // strings.
        accessTokenExpire = body.optLong("access_token_expire");
        refreshToken = body.optString("refresh_token");
        refreshTokenExpire = body.optLong("refresh_token_expire");
        pf = body.optString("pf");
        pf_key = body.optString("pf_key");
        regChannel = body.optString("reg_channel");
    }
}
