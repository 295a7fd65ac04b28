// Stand-in for the WeChat sign-in library (com.tencent.mm.opensdk): the QR code sign-in listener.
package com.tencent.mm.opensdk.diffdev;

public interface OAuthListener {
    void onAuthGotQrcode(String path, byte[] qrcode);

    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
