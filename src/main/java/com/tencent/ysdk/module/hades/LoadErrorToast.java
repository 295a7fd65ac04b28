package com.tencent.ysdk.module.hades;

import android.widget.Toast;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.hotfix.impl.Fix;

final class LoadErrorToast
  implements Runnable
{
  LoadErrorToast()
  {
    // Hotfix marker reference
    Class<Fix> fixClass = Fix.class;
  }

  @Override
  public void run()
  {
    Toast.makeText(SdkContext.getInstance().getAppContext(), "so加载异常，缺少libhades_lib.so文件", 1).show();
  }
}
