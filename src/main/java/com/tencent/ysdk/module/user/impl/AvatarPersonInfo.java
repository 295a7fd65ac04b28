package com.tencent.ysdk.module.user.impl;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.module.user.PersonInfo;

import org.json.JSONException;

public class AvatarPersonInfo extends PersonInfo
{
  public String pictureUrl = "";

  public AvatarPersonInfo()
  {
  }

  public void setPictureUrl(ePlatform paramePlatform, String paramString)
  {
    if (ePlatform.WX == paramePlatform)
    {
      // Strips one trailing size segment so the base can be re-suffixed. For example,
      // ".../abc/132" becomes ".../abc", then small is ".../abc/46" and large is ".../abc/132". A
      // URL without a listed suffix is kept whole. paramString must not be null.
      if ((paramString.endsWith("/0")) || (paramString.endsWith("/46")) || (paramString.endsWith("/96")) || (paramString.endsWith("/132")) || (paramString.endsWith("/64")))
        paramString = paramString.substring(0, paramString.lastIndexOf("/"));
      this.pictureUrl = paramString;
      this.pictureSmall = (paramString + "/46");
      this.pictureMiddle = (paramString + "/96");
      this.pictureLarge = (paramString + "/132");
    }
    else if (ePlatform.QQ == paramePlatform)
    {
      // QQ URLs ending in a size segment are split the same way. Anything else is read as JSON
      // with small_url, middle_url and big_url, and pictureUrl is left unchanged on that path.
      if ((paramString.endsWith("/30")) || (paramString.endsWith("/50")) || (paramString.endsWith("/100")))
      {
        String str = paramString.substring(0, paramString.lastIndexOf("/"));
        this.pictureUrl = str;
        this.pictureSmall = (str + "/30");
        this.pictureMiddle = (str + "/50");
        this.pictureLarge = (str + "/100");
      }
      else
      {
        try
        {
          SafeJsonObject localSafeJsonObject = new SafeJsonObject(paramString);
          this.pictureSmall = localSafeJsonObject.getString("small_url");
          this.pictureMiddle = localSafeJsonObject.getString("middle_url");
          this.pictureLarge = localSafeJsonObject.getString("big_url");
        }
        catch (JSONException localJSONException)
        {
          // A parse failure is only logged and no exception reaches the caller.
          FileLogger.log("YSDK_USER_PERSON", "bad avatar json string");
        }
      }
    }
    else
    {
      FileLogger.log("YSDK_USER_PERSON", "bad platform:" + paramePlatform.platformStr());
    }
  }

  @Override
  public String toString()
  {
    StringBuilder localObject = new StringBuilder();
    localObject.append("pictureURL: ").append(this.pictureUrl).append("\n");
    return super.toString() + localObject.toString();
  }
}
