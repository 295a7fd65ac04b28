/*
 * A lazily built singleton that forwards guest user calls to the module registered as
 * "user_guest". Forwarding happens only when that module implements UserInterfaceImpl. The lookup
 * happens once, while the instance is first created, so a module registered later is never picked
 * up. With no module, login, logout and setUserListener do nothing, and getLoginRecord returns a
 * failure result.
 */
package com.tencent.ysdk.module.user.impl.guest;

import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.impl.UserInterfaceImpl;

public class GuestUserProxy
{
	
  /**
   * volatile makes double-checked locking publish a fully built proxy to other threads.
   */
  private static volatile GuestUserProxy instance;
  private UserInterfaceImpl userModule;

  private GuestUserProxy()
  {
  }

  public static GuestUserProxy getInstance()
  {
    if (instance == null)
      synchronized (GuestUserProxy.class)
      {
        if (instance == null)
        {
          GuestUserProxy proxy = new GuestUserProxy();
          ModuleManager moduleManager = ModuleManager.getInstance();
          if (moduleManager != null)
          {
            BaseModule module = moduleManager.getModule("user_guest");
            if ((module != null) && ((module instanceof UserInterfaceImpl)))
              proxy.userModule = ((UserInterfaceImpl)module);
          }
          // Assigned only after userModule is set, so no thread sees a proxy whose module is not
          // yet in place.
          instance = proxy;
        }
      }
    return instance;
  }

  public UserLoginRet getLoginRecord()
  {
    if (this.userModule != null)
    {
    	return this.userModule.getLoginRecord();
    }
      
    // With no module, getLoginRecord returns a failure record with ret 1 and flag 1005.
    UserLoginRet ret = new UserLoginRet();
    ret.ret = 1;
    ret.flag = 1005;
    return ret;
  }

  public void login()
  {
    if (this.userModule != null)
      this.userModule.login();
  }

  public void logout()
  {
    if (this.userModule != null)
      this.userModule.logout();
  }

  public void setUserListener(UserListener listener)
  {
    if (this.userModule != null)
      this.userModule.setUserListener(listener);
  }
}
