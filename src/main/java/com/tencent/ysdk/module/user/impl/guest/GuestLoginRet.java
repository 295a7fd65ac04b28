package com.tencent.ysdk.module.user.impl.guest;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.impl.guest.request.GuestLoginResponse;

/**
 * A guest login: the guest's id (open_id) and token, the channel it registered on and whether the
 * backend created it just now (user type 1).
 */
public class GuestLoginRet extends UserLoginRet
{
  public String guestToken = "";
  private String regChannel = "";
  private int userType;

  public GuestLoginRet()
  {
    platform = ePlatform.PLATFORM_ID_GUEST;
  }

  public String getRegChannel()
  {
    return regChannel;
  }

  public void setRegChannel(String regChannel)
  {
    // A null channel becomes an empty string, so getRegChannel never returns null.
    this.regChannel = regChannel == null ? "" : regChannel;
  }

  public int getUserType()
  {
    return userType;
  }

  public void setUserType(int userType)
  {
    this.userType = userType;
  }

  /**
   * Marks the record as a success and takes the id, token, channel and user type from the
   * response. Other fields keep their values.
   */
  public void copyFrom(GuestLoginResponse response)
  {
    ret = 0;
    flag = 0;
    msg = "";
    open_id = response.open_id;
    guestToken = response.guestToken;
    setRegChannel(response.regChannel);
    userType = response.userType;
  }
}
