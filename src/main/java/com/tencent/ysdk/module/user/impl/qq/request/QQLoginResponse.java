package com.tencent.ysdk.module.user.impl.qq.request;

import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.util.SafeJsonObject;

public class QQLoginResponse extends BaseResponse {
    public String open_id = "";
    public String accessToken = "";

    @Override
    public void onResponse(SafeJsonObject body) {
        super.onResponse(body);
        open_id = body.optString("open_id");
        // The JSON key is access_token, which differs from the field name.
        accessToken = body.optString("access_token");
    }
}
