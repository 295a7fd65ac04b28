// Stand-in for the WeChat sign-in library (com.tencent.mm.opensdk): results of a QR code sign-in.
package com.tencent.mm.opensdk.diffdev;

public enum OAuthErrCode {
    WechatAuth_Err_OK(0),
    WechatAuth_Err_Cancel(1);

    private final int code;

    OAuthErrCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
