/*
 * A timer task named "YSDKAutoLogin" that calls UserApi auto login each time it runs.
 * getLoginInterval reads the interval from config and stores it in loginInterval.
 * getNextLoginInterval then reads a second config value and bounds it against that stored value.
 */
package com.tencent.ysdk.module.user.impl;

import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.timertask.BaseTimerTask;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.user.UserApi;

public class AutoLoginTask extends BaseTimerTask
{
  /**
   * Holds the last clamped interval. It stays 0 until getLoginInterval has run.
   */
  private int loginInterval = 0;

  public AutoLoginTask()
  {
    super("YSDKAutoLogin");
  }

  @Override
  public int getLoginInterval()
  {
    // The "" default means a missing key and an empty value both fall back to 30.
    String strLoginInterval = Config.readConfig("YSDK_LOGIN_INTERVAL", "");
    if (StringUtil.isEmpty(strLoginInterval))
    {
      this.loginInterval = 30;
    }
    else
    {
    	int nLoginInterval = 0;
    		try
		{
			// For example, "120" becomes 90, "5" becomes 10 and "45" stays 45.
			nLoginInterval = Integer.parseInt(strLoginInterval);

			//不超过90
			if (nLoginInterval > 90)
				this.loginInterval = 90;
			else
			{
				//不小于10
				if (nLoginInterval < 10)
					this.loginInterval = 10;
				else
					this.loginInterval = nLoginInterval;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// A non-numeric value such as "abc" makes parseInt throw, so the default of 30 is used
			// instead.
			this.loginInterval = 30;
		}
    }
    
    return this.loginInterval;
  }

  @Override
  protected int getNextLoginInterval()
  {
    // This reads loginInterval, so getLoginInterval should run first. A value above it returns
    // half of it, so 40 against 30 gives 15; otherwise the value is kept within 1..10.
    int nextInterval = Config.readConfig("YSDK_NEXT_LOGIN_INTERVAL", 5);
    //改变的时间间隔不超过原定的loginInterval
    if (nextInterval > this.loginInterval)
      nextInterval = this.loginInterval / 2;
    else
    	if (nextInterval > 10)
    		nextInterval = 10;
    	else
    		if (nextInterval < 1)
    			nextInterval = 1;
    FileLogger.log("nextLoginTime" + nextInterval);
    return nextInterval;
  }

  @Override
  public void run()
  {
    FileLogger.log("YSDK UserModule", "auto login！");
    // Each timer firing only delegates to UserApi; this task does not track the login result.
    UserApi.getInstance().autoLogin();
  }
  
}
