package com.tencent.ysdk.module.cloud.impl.request;

import android.text.TextUtils;

import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.module.hades.HadesApi;

public class UpdateConfResponse extends BaseResponse
{

  public String patchInfo = "";
  public String sdkConf = "";
  public String time = "";
  public String dexInfo = "";

  public UpdateConfResponse()
  {
  }

  @Override
  public void onResponse(SafeJsonObject response)
  {
    super.parseBaseResponse(response);
    if (ret == 0) {
      parseResponse(response);
    } else {
      FileLogger.warn("YSDK_RealName", response.toString());
    }
  }

  private void parseResponse(SafeJsonObject response)
  {
    try
    {
      time = response.getString("time");
      if (response.has("data"))
      {
        SafeJsonObject data = new SafeJsonObject(response.getJSONObject("data"));
        if (data.has("patch_info")) {
          patchInfo = data.getString("patch_info");
        }
        if (data.has("sdk_conf")) {
          sdkConf = data.getString("sdk_conf");
        }

        HadesApi.checkEnv();

        if (data.has("dex_info"))
        {
          dexInfo = data.getString("dex_info");

          SafeJsonObject jsonObject = new SafeJsonObject(dexInfo);

          String main = null;
          String md5 = null;
          String url = null;
          if (jsonObject.has("main")) {
            main = jsonObject.getString("main");
          }
          if (jsonObject.has("md5")) {
            md5 = jsonObject.getString("md5");
          }
          if (jsonObject.has("url")) {
            url = jsonObject.getString("url");
          }
          if ((!TextUtils.isEmpty(main)) && (!TextUtils.isEmpty(md5)) && (!TextUtils.isEmpty(url))) {
            HadesApi.getInstance(url, md5, main);
          }
        }
      }
      else
      {
        FileLogger.warn("YSDK_RealName", response.toString());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
