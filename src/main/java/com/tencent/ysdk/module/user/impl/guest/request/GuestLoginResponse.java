package com.tencent.ysdk.module.user.impl.guest.request;

import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.util.SafeJsonObject;

public class GuestLoginResponse extends BaseResponse
{
  public String errorMsg = "";
  public String open_id = "";
  public String guestToken = "";
  public String regChannel = "";
  public int userType;

  @Override
  public void onResponse(SafeJsonObject body)
  {
    super.onResponse(body);
    errorMsg = retMsg;
    open_id = body.optString("open_id");
    guestToken = body.optString("guest_token");
    regChannel = body.optString("reg_channel");
    // The backend's is_first field is stored as the user type.
    userType = body.optInt("is_first");
  }

  @Override
  public void parseError(int code, String msg)
  {
    super.parseError(code, msg);
    // errorMsg mirrors retMsg on a failure as well as on a success.
    errorMsg = retMsg;
  }
}
