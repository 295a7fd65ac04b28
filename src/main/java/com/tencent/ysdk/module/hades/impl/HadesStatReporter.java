package com.tencent.ysdk.module.hades.impl;

import android.os.Build;

import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserApi;

import java.util.HashMap;
import java.util.Map;

public class HadesStatReporter
{
  public static void report(String eventName, int result, String ext, Map params)
  {
    Map addDataMap = null;
    if (params != null)
    {
      addDataMap = params;
    }
    else
    {
      addDataMap = new HashMap();
    }
    addDataMap.put("pay_os", Build.VERSION.SDK_INT + "");
    addDataMap.put("pay_model", Build.MODEL);
    addDataMap.put("pay_brand", Build.BRAND);
    StatReporter.reportEvent(eventName, result, ext, UserApi.getInstance().getLoginPlatform().val(), UserApi.getInstance().getLoginRecord().open_id, addDataMap, System.currentTimeMillis() / 1000L, true);
  }
}
