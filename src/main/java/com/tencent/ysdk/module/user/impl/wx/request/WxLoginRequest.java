package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.ResponseRequest;
import com.tencent.ysdk.libware.util.UrlUtil;

/**
 * Exchanges a WX auth code for the user's tokens.
 */
public class WxLoginRequest extends ResponseRequest<WxLoginResponse> {
    private final String code;

    public WxLoginRequest(String code, RequestCallback<WxLoginResponse> callback) {
        super("/auth/wx_login", callback);
        this.code = code;
    }

    @Override
    protected String buildUrl() {
        // The WX auth code is URL-encoded. The common parameters get an empty open id, because the
        // user is not yet known.
        return getBaseUrl() + "?code=" + UrlUtil.encodeOrEmpty(code) + buildCommonParams(ePlatform.WX, "");
    }

    @Override
    protected WxLoginResponse newResponse() {
        return new WxLoginResponse();
    }
}
