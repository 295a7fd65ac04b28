/*
 * Extends PersonInfo with a base avatar URL and fills the small, middle and large picture URLs
 * from input that depends on the platform. For WX, any known size suffix is trimmed and 46/96/132
 * are appended. For QQ, a URL ending in 30/50/100 is handled the same way with those sizes; any
 * other input is parsed as JSON holding the three URLs. Other platforms are only logged. toString
 * adds pictureUrl to the parent's text.
 */
package com.tencent.ysdk.module.user.impl;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.module.user.PersonInfo;

import org.json.JSONException;

public class AvatarPersonInfo extends PersonInfo
{
  /**
   * Stays "" unless the WX branch or the QQ suffix branch runs; the QQ JSON branch never sets it.
   */
  public String pictureUrl = "";

  public AvatarPersonInfo()
  {
  }

  public void setPictureUrl(ePlatform platform, String url)
  {
    if (ePlatform.WX == platform)
    {
      // Strips one trailing size segment so the base can be re-suffixed. For example,
      // ".../abc/132" becomes ".../abc", then small is ".../abc/46" and large is ".../abc/132". A
      // URL without a listed suffix is kept whole. url must not be null.
      if ((url.endsWith("/0")) || (url.endsWith("/46")) || (url.endsWith("/96")) || (url.endsWith("/132")) || (url.endsWith("/64")))
        url = url.substring(0, url.lastIndexOf("/"));
      this.pictureUrl = url;
      this.pictureSmall = (url + "/46");
      this.pictureMiddle = (url + "/96");
      this.pictureLarge = (url + "/132");
    }
    else if (ePlatform.QQ == platform)
    {
      // Unlike WX, QQ rewrites only when a size suffix is present. For example, ".../x/50" gives
      // base ".../x" and small ".../x/30".
      if ((url.endsWith("/30")) || (url.endsWith("/50")) || (url.endsWith("/100")))
      {
        String base = url.substring(0, url.lastIndexOf("/"));
        this.pictureUrl = base;
        this.pictureSmall = (base + "/30");
        this.pictureMiddle = (base + "/50");
        this.pictureLarge = (base + "/100");
      }
      else
      {
        try
        {
          // Any other QQ value is treated as a JSON object with small_url, middle_url and big_url
          // keys.
          SafeJsonObject json = new SafeJsonObject(url);
          this.pictureSmall = json.getString("small_url");
          this.pictureMiddle = json.getString("middle_url");
          this.pictureLarge = json.getString("big_url");
        }
        catch (JSONException e)
        {
          // A JSONException is only logged. Fields assigned before it keep their new values, and
          // the rest keep their old ones.
          FileLogger.log("YSDK_USER_PERSON", "bad avatar json string");
        }
      }
    }
    else
    {
      // platform must not be null here, because platformStr is called on it.
      FileLogger.log("YSDK_USER_PERSON", "bad platform:" + platform.platformStr());
    }
  }

  @Override
  public String toString()
  {
    StringBuilder text = new StringBuilder();
    text.append("pictureURL: ").append(this.pictureUrl).append("\n");
    return super.toString() + text.toString();
  }
}
