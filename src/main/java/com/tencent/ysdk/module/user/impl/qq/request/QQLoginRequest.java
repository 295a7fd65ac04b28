package com.tencent.ysdk.module.user.impl.qq.request;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.ResponseRequest;
import com.tencent.ysdk.libware.util.UrlUtil;

public class QQLoginRequest extends ResponseRequest<QQLoginResponse> {
    private final String appId;

    public QQLoginRequest(String appId, RequestCallback<QQLoginResponse> callback) {
        super("/auth/qq_login", callback);
        this.appId = appId;
    }

    @Override
    protected String buildUrl() {
        // The common parameters get an empty open id, because no user is known before this login.
        return getBaseUrl() + "?appid=" + UrlUtil.encodeOrEmpty(appId) + buildCommonParams(ePlatform.QQ, "");
    }

    @Override
    protected QQLoginResponse newResponse() {
        return new QQLoginResponse();
    }
}
