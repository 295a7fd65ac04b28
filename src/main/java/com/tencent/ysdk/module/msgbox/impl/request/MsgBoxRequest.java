package com.tencent.ysdk.module.msgbox.impl.request;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.ResponseRequest;
import com.tencent.ysdk.libware.util.UrlUtil;

/**
 * Fetches the user's messages; usedUpIds names those already shown as often as allowed.
 */
public class MsgBoxRequest extends ResponseRequest<MsgBoxResponse> {
    private final ePlatform platform;
    private final String openId;
    private final String accessToken;
    private final String usedUpIds;

    /**
     * Every value may be empty. usedUpIds is sent as one encoded string in msgids.
     */
    public MsgBoxRequest(ePlatform platform, String openId, String accessToken, String usedUpIds,
                         RequestCallback<MsgBoxResponse> callback) {
        super("/msgbox/get_msg", callback);
        this.platform = platform;
        this.openId = openId;
        this.accessToken = accessToken;
        this.usedUpIds = usedUpIds;
    }

    @Override
    protected String buildUrl() {
        // The common params already begin with their own separator, so they go straight after
        // msgids.
        return getBaseUrl() + "?atk=" + UrlUtil.encodeOrEmpty(accessToken)
                + "&msgids=" + UrlUtil.encodeOrEmpty(usedUpIds) + buildCommonParams(platform, openId);
    }

    @Override
    protected MsgBoxResponse newResponse() {
        return new MsgBoxResponse();
    }
}
