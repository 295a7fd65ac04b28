package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.ResponseRequest;
import com.tencent.ysdk.libware.util.UrlUtil;

/**
 * Asks the backend for the parameters that start a WX QR code sign-in.
 */
public class AuthRequest extends ResponseRequest<AuthResponse> {
    private final String query;

    public AuthRequest(String wxAppId, String qqAppId, String scope, String nonce, String timestamp,
                       RequestCallback callback) {
        super("/auth/wx_qr_auth", callback);
        // The query is built once, in the constructor, and each value is URL-encoded before it is
        // joined.
        query = "?wx_appid=" + UrlUtil.encodeOrEmpty(wxAppId) + "&qq_appid=" + UrlUtil.encodeOrEmpty(qqAppId)
                + "&scope=" + UrlUtil.encodeOrEmpty(scope) + "&nonce=" + UrlUtil.encodeOrEmpty(nonce)
                + "&timestamp=" + UrlUtil.encodeOrEmpty(timestamp);
    }

    @Override
    protected String buildUrl() {
        // The common parameters get an empty open id.
        return getBaseUrl() + query + buildCommonParams(ePlatform.WX, "");
    }

    @Override
    protected AuthResponse newResponse() {
        return new AuthResponse();
    }
}
