package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.util.SafeJsonObject;

public class AuthResponse extends BaseResponse {
    public int errCode;
    public String errMsg = "";
    public String openId = "";
    public String accessToken = "";
    public String refreshToken = "";
    public String expiresIn = "";
    public String scope = "";

    @Override
    public void onResponse(SafeJsonObject body) {
        super.onResponse(body);
        // errCode and errMsg copy retCode and retMsg on both parsing paths, so the two pairs
        // always agree.
        errCode = retCode;
        errMsg = retMsg;
        openId = body.optString("openid");
        accessToken = body.optString("access_token");
        refreshToken = body.optString("refresh_token");
        expiresIn = body.optString("expires_in");
        scope = body.optString("scope");
    }

    @Override
    public void parseError(int code, String msg) {
        super.parseError(code, msg);
        errCode = retCode;
        errMsg = retMsg;
    }

    @Override
    public String toString() {
        // Leaves out the tokens, so logging the response does not print them.
        return "AuthResponse{retCode=" + retCode + ", retMsg=" + retMsg + ", openId=" + openId + ", scope=" + scope + "}";
    }
}
