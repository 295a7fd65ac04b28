package com.tencent.ysdk.module.hades;

import android.widget.Toast;

import com.tencent.ysdk.framework.SdkContext;

final class LoadErrorToast
  implements Runnable
{
  LoadErrorToast()
  {
  }

  @Override
  public void run()
  {
    Toast.makeText(SdkContext.getInstance().getAppContext(), "so加载异常，缺少libhades_lib.so文件", Toast.LENGTH_LONG).show();
  }
}
