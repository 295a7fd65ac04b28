package com.tencent.ysdk.module.user.impl.wx;

import android.content.Intent;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.PlatformUserModule;
import com.tencent.ysdk.module.user.impl.UserModule;
import com.tencent.ysdk.module.user.impl.wx.db.WxUserTableModel;
import com.tencent.ysdk.module.user.impl.wx.qrcode.QRActivity;
import com.tencent.ysdk.module.user.impl.wx.request.WxLoginRequest;
import com.tencent.ysdk.module.user.impl.wx.request.WxLoginResponse;

/**
 * WX login (platform 2) by QR code: QRActivity shows the code, its result comes back to the
 * launcher as wx_* extras, and the auth code is exchanged for tokens that wx_user_info keeps.
 */
public class WXUserModule extends PlatformUserModule {
    public WXUserModule() {
        super(ePlatform.WX, "user_wx");
    }

    @Override
    public void start() {
        // The manifest is checked when the module starts, before any login.
        WxConfigChecker.checkManifest();
    }

    @Override
    public void login() {
        QRActivity.start(SdkContext.getInstance().getAppContext());
    }

    @Override
    public WakeupRet handleIntent(Intent intent) {
        // Only a WX answer for the YSDKAuthLogin transaction is handled. Anything else returns
        // null and sends no login result.
        if (intent == null || !"onResp".equals(intent.getStringExtra("wx_callback"))
                || !"YSDKAuthLogin".equals(intent.getStringExtra("wx_transaction"))) {
            return null;
        }
        String code = intent.getStringExtra("wx_code");
        // A WX error code or a missing auth code ends the login as failed (ret 1), with WX's error
        // text.
        if (intent.getIntExtra("wx_errCode", -1) != 0 || StringUtil.isEmpty(code)) {
            notifyLogin(1, intent.getStringExtra("wx_errStr"), "", "");
            return null;
        }
        RequestManager.getInstance().execute(new WxLoginRequest(code, new RequestCallback<WxLoginResponse>() {
            @Override
            public void onResponse(WxLoginResponse response) {
                if (response.retCode == 0) {
                    WxUserInfo info = new WxUserInfo();
                    info.open_id = response.open_id;
                    info.accessToken = response.accessToken;
                    info.accessTokenExpire = response.accessTokenExpire;
                    info.refreshToken = response.refreshToken;
                    info.refreshTokenExpire = response.refreshTokenExpire;
                    info.pf = response.pf;
                    info.pf_key = response.pf_key;
                    info.setRegChannel(response.regChannel);
                    // Tokens are stored only on success and before the listeners are told, so
                    // getLoginRecord already finds them.
                    WxUserTableModel.saveUserInfo(info);
                }
                notifyLogin(response.retCode, response.retMsg, response.open_id, response.accessToken);
            }
        }));
        // The result arrives later through notifyLogin, so null is returned here as well.
        return null;
    }

    /**
     * The stored login, while its access token is kept.
     */
    @Override
    public UserLoginRet getLoginRecord() {
        WxUserInfo info = WxUserTableModel.loadLatest();
        // An empty access token means there is no stored login. The expiry times are not checked
        // here.
        if (StringUtil.isEmpty(info.accessToken)) {
            return UserModule.noLogin(ePlatform.WX);
        }
        return loggedIn(info.open_id, info.accessToken);
    }

    @Override
    public void logout() {
        super.logout();
        // The stored record is cleared after the base logout has run.
        WxUserTableModel.clearLoginRet();
    }
}
