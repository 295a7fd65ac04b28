package com.tencent.ysdk.module.user.impl.qq;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.module.user.impl.PlatformUserModule;
import com.tencent.ysdk.module.user.impl.qq.request.QQLoginRequest;
import com.tencent.ysdk.module.user.impl.qq.request.QQLoginResponse;

/**
 * QQ login (platform 1), confirmed by the backend.
 */
public class QQUserModule extends PlatformUserModule {
    public QQUserModule() {
        super(ePlatform.QQ, "user_qq");
    }

    @Override
    public void login() {
        // The request carries only the QQ app id. Whatever comes back, success or failure, is
        // reported through notifyLogin.
        RequestManager.getInstance().execute(new QQLoginRequest(SdkContext.getInstance().getQqAppId(),
                new RequestCallback<QQLoginResponse>() {
                    @Override
                    public void onResponse(QQLoginResponse response) {
                        notifyLogin(response.retCode, response.retMsg, response.open_id, response.accessToken);
                    }
                }));
    }
}
