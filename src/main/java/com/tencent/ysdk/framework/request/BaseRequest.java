package com.tencent.ysdk.framework.request;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.libware.util.UrlUtil;

/**
 * A request to the SDK backend at YSDK_URL + path, run by RequestManager. With postData set it is a
 * form POST, otherwise a GET. With a callback set, the callback gets the raw answer; otherwise a
 * JSON answer goes to onResponse and anything else to onError.
 */
public abstract class BaseRequest {
    /**
     * This is null for posts that are not backend calls, and RequestManager then skips the quality
     * report.
     */
    final String path;
    public byte[] postData = null;
    public HttpResultCallback callback = null;

    public BaseRequest(String path) {
        this.path = path;
    }

    protected String getBaseUrl() {
        // With YSDK_URL unset, the URL is the bare path. If both are empty, RequestManager reports
        // "empty url".
        return Config.readConfig("YSDK_URL", "") + path;
    }

    /**
     * Parameters every backend call carries, the caller's openid among them, starting with "&".
     */
    protected String buildCommonParams(ePlatform platform, String openId) {
        // Only openid is encoded; version and pf are sent as they are. The timestamp is in
        // seconds, so 1700000000123 ms gives 1700000000.
        return "&openid=" + UrlUtil.encodeOrEmpty(openId)
                + "&timestamp=" + System.currentTimeMillis() / 1000
                + "&version=" + SdkContext.getInstance().getYsdkVersion()
                + "&pf=" + platform.pfStr();
    }

    /**
     * Subclasses override this to append query parameters; by default it is the base URL alone.
     */
    protected String buildUrl() {
        return getBaseUrl();
    }

    protected void onResponse(int statusCode, SafeJsonObject body) {
    }

    protected void onError(int statusCode, String errorMessage) {
    }
}
