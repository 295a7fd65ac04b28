package com.tencent.ysdk.module.user.impl.guest;

import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.impl.UserInterfaceImpl;

/**
 * Forwards calls to the module registered as "user_guest". Without it, calls do nothing and
 * getLoginRecord returns a failure.
 */
public class GuestUserProxy
{
	
  private static volatile GuestUserProxy instance;
  private UserInterfaceImpl userModule;

  private GuestUserProxy()
  {
  }

  public static GuestUserProxy getInstance()
  {
    // Double-checked locking. The volatile field lets the unlocked read see a fully built proxy.
    if (instance == null)
      synchronized (GuestUserProxy.class)
      {
        if (instance == null)
        {
          // The module lookup happens once, so a module registered after the first call is never
          // picked up.
          GuestUserProxy localGuestUserProxy = new GuestUserProxy();
          ModuleManager localModuleManager = ModuleManager.getInstance();
          if (localModuleManager != null)
          {
            BaseModule localModule = localModuleManager.getModule("user_guest");
            if ((localModule != null) && ((localModule instanceof UserInterfaceImpl)))
              localGuestUserProxy.userModule = ((UserInterfaceImpl)localModule);
          }
          instance = localGuestUserProxy;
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
      
    // Failure result (ret 1, flag 1005) when no guest module was found.
    UserLoginRet localUserLoginRet = new UserLoginRet();
    localUserLoginRet.ret = 1;
    localUserLoginRet.flag = 1005;
    return localUserLoginRet;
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

  public void setUserListener(UserListener paramUserListener)
  {
    if (this.userModule != null)
      this.userModule.setUserListener(paramUserListener);
  }
}
