package com.tencent.ysdk.module.user.impl.guest.request;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.ResponseRequest;
import com.tencent.ysdk.libware.util.UrlUtil;

/**
 * Logs a guest in at the backend; an empty open_id asks for a new guest.
 */
public class GuestLoginRequest extends ResponseRequest<GuestLoginResponse>
{
  private final String openId;
  private final String regChannel;

  public GuestLoginRequest(String openId, String regChannel, RequestCallback callback)
  {
    super("/auth/guest_login", callback);
    this.openId = openId;
    this.regChannel = regChannel;
  }

  @Override
  protected String buildUrl()
  {
    // Both values are URL-encoded before they join the query. openId also goes into the common
    // parameters.
    return getBaseUrl() + "?open_id=" + UrlUtil.encodeOrEmpty(openId) + "&reg_channel="
        + UrlUtil.encodeOrEmpty(regChannel) + buildCommonParams(ePlatform.Guest, openId);
  }

  @Override
  protected GuestLoginResponse newResponse()
  {
    return new GuestLoginResponse();
  }
}
