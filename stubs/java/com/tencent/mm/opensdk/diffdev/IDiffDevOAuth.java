// Stand-in for the WeChat sign-in library (com.tencent.mm.opensdk): sign-in on another device by QR code.
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {
    boolean auth(String appId, String partnerId, String scope, String noncestr, String timestamp, OAuthListener listener);

    boolean stopAuth();

    void removeAllListeners();
}
