package com.tencent.ysdk.module.cloud.impl.request;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.libware.util.UrlUtil;

public class UpdateConfRequest extends BaseRequest
{

  private UpdateParams params = null;

  private RequestCallback callback = null;

  public UpdateConfRequest(UpdateParams p, RequestCallback callBack)
  {
    super("/conf/get_ysdk_update_conf");
    params = p;
    callback = callBack;
  }

  @Override
  protected String buildUrl()
  {
    StringBuilder requestUrl = new StringBuilder();
    requestUrl.append("?").append("appid").append("=").append(UrlUtil.encodeOrEmpty(params.appId));
    requestUrl.append("&").append("scene").append("=").append(String.valueOf(params.scene));
    if (!StringUtil.isEmpty(params.soMd5)) {
      requestUrl.append("&").append("soMd5").append("=").append(params.soMd5);
    }
    if (!StringUtil.isEmpty(params.productModel)) {
      requestUrl.append("&").append("productModel").append("=").append(UrlUtil.encodeOrEmpty(params.productModel));
    }
    if (!StringUtil.isEmpty(params.qimei)) {
      requestUrl.append("&").append("qimei").append("=").append(UrlUtil.encodeOrEmpty(params.qimei));
    }
    if (!StringUtil.isEmpty(params.os)) {
      requestUrl.append("&").append("os").append("=").append(params.os);
    }
    if (!StringUtil.isEmpty(params.osVersion)) {
      requestUrl.append("&").append("osVersion").append("=").append(UrlUtil.encodeOrEmpty(params.osVersion));
    }
    if (!StringUtil.isEmpty(params.sdkVersion)) {
      requestUrl.append("&").append("sdkVersion").append("=").append(params.sdkVersion);
    }
    if (!StringUtil.isEmpty(params.appVersionName)) {
      requestUrl.append("&").append("appVersionName").append("=").append(UrlUtil.encodeOrEmpty(params.appVersionName));
    }
    if (params.appVersionCode > 0) {
      requestUrl.append("&").append("appVersionCode").append("=").append(params.appVersionCode);
    }
    if (!StringUtil.isEmpty(params.apn)) {
      requestUrl.append("&").append("apn").append("=").append(UrlUtil.encodeOrEmpty(params.apn));
    }
    if (!StringUtil.isEmpty(params.openId)) {
      requestUrl.append("&").append("openid").append("=").append(UrlUtil.encodeOrEmpty(params.openId));
    }
    if (params.platform > 0) {
      requestUrl.append("&").append("platform").append("=").append(params.platform);
    }
    if (!StringUtil.isEmpty(params.channel)) {
      requestUrl.append("&").append("channel").append("=").append(UrlUtil.encodeOrEmpty(params.channel));
    }
    if (!StringUtil.isEmpty(params.regChannel)) {
      requestUrl.append("&").append("regChannel").append("=").append(UrlUtil.encodeOrEmpty(params.regChannel));
    }
    FileLogger.debug(requestUrl.toString());
    try
    {
      requestUrl.append(buildCommonParams(ePlatform.getEnum(params.platform), params.openId));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      
      FileLogger.error("YSDK_DOCTOR", "获取URL通用参数异常");
      
      return "";
    }
    return getBaseUrl() + requestUrl.toString();
  }

  @Override
  protected void onResponse(int statusCode, SafeJsonObject data)
  {
    UpdateConfResponse response = new UpdateConfResponse();
    response.parse(statusCode, data);
    if (callback != null) {
      callback.onResponse(response);
    }
  }

  @Override
  protected void onError(int statusCode, String errorMessage)
  {
    UpdateConfResponse response = new UpdateConfResponse();
    response.parseError(statusCode, errorMessage);
    if (callback != null) {
      callback.onResponse(response);
    }
  }
}
