package com.tencent.ysdk.module.cloud;

import android.os.Build;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.device.NetworkUtil;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.cloud.impl.request.UpdateConfRequest;
import com.tencent.ysdk.module.cloud.impl.request.UpdateParams;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Asks the backend for the SDK's update settings; an answer with a patch starts the hot patch.
 */
public class CloudSettingApi {
    public static void pullCloudSettings(int scene) {
        SdkContext context = SdkContext.getInstance();
        UpdateParams params = new UpdateParams();
        params.scene = scene;
        // The QQ app id is used first; the WX id is used only when the QQ id is null or empty.
        params.appId = StringUtil.isEmpty(context.getQqAppId()) ? context.getWxAppId() : context.getQqAppId();
        params.productModel = Build.MODEL;
        params.os = "android";
        params.osVersion = Build.VERSION.RELEASE;
        params.sdkVersion = context.getYsdkVersion();
        // This field carries the channel tag, not the app's version name.
        params.appVersionName = context.getChannelTag();
        params.appVersionCode = context.getVersionCode();
        params.apn = NetworkUtil.getNetworkType(context.getAppContext());
        params.channel = context.getChannelId();
        UserLoginRet record = UserApi.getInstance().getLoginRecord();
        params.openId = record.open_id;
        params.platform = record.platform;
        // The request runs on the worker looper, and this method returns before it is sent.
        RequestManager.getInstance().execute(new UpdateConfRequest(params, null));
    }
}
