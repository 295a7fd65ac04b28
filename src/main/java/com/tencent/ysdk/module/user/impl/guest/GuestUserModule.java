package com.tencent.ysdk.module.user.impl.guest;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.UserInterfaceImpl;
import com.tencent.ysdk.module.user.impl.guest.db.GuestLoginDb;
import com.tencent.ysdk.module.user.impl.guest.request.GuestLoginRequest;
import com.tencent.ysdk.module.user.impl.guest.request.GuestLoginResponse;

import java.util.HashMap;

/**
 * Guest login module, platform id 7. Login runs on a handler bound to the SDK looper, and results
 * reach userListener as UserLoginRet.
 */
public class GuestUserModule extends BaseModule
  implements UserInterfaceImpl
{
  public static final String LOG_TAG = "YSDK_USER_GUEST";
  private Handler handler;
  private GuestLoginRet guestLoginRet = null;
  private UserListener userListener;

  public GuestUserModule()
  {
  }

  private void loginAsync()
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-loginAsync");
    // Start time in seconds, later passed to reportLogin.
    long l = System.currentTimeMillis() / 1000L;
    LoginCallback localLoginCallback = new LoginCallback(l);
    // Uses the cached or stored record for open_id and reg channel, so a guest record must already
    // exist here.
    GuestLoginRet localGuestLoginRet = getLoginRet();
    GuestLoginRequest localGuestLoginRequest = new GuestLoginRequest(localGuestLoginRet.open_id, localGuestLoginRet.getRegChannel(), localLoginCallback);
    RequestManager.getInstance().execute(localGuestLoginRequest);
  }

  private void notifyLogin(GuestLoginRet paramGuestLoginRet)
  {
    // A null result becomes a failure (ret 1, flag 3000), so a set listener always gets a
    // notification.
    if (paramGuestLoginRet == null)
    {
      paramGuestLoginRet = new GuestLoginRet();
      paramGuestLoginRet.ret = 1;
      paramGuestLoginRet.flag = 3000;
      paramGuestLoginRet.msg = "notify game login ret is null";
    }
    // Every notified result is marked with login type 0.
    paramGuestLoginRet.setLoginType(0);
    if ((this.userListener != null) && (paramGuestLoginRet != null))
    {
      UserLoginRet localUserLoginRet = toUserLoginRet(paramGuestLoginRet);
      this.userListener.OnLoginNotify(localUserLoginRet);
    }
  }

  private void reportLogin(GuestLoginRet paramGuestLoginRet, long paramLong)
  {
    FileLogger.log("reportGuestLogin");
    HashMap localHashMap = new HashMap();
    try
    {
      // Failures while filling the map are only printed. The report is still sent with the entries
      // added so far.
      localHashMap.put("isFirst", String.valueOf(paramGuestLoginRet.getUserType()));
      localHashMap.put("channel", SdkContext.getInstance().getChannelId());
      localHashMap.put("regChannel", paramGuestLoginRet.getRegChannel());
      localHashMap.put("offerid", SdkContext.getInstance().getOfferId());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    StatReporter.reportEvent("YSDK_User_Login_LocalLogin_GUEST", paramGuestLoginRet.flag, paramGuestLoginRet.msg, 7, paramGuestLoginRet.open_id, localHashMap, paramLong, true);
  }

  private boolean saveLoginRet(GuestLoginRet paramGuestLoginRet)
  {
    FileLogger.log("YSDK_USER_GUEST", "save saveGuestLoginRetToDB To DB");
    // The cache is set before the DB write, so it holds the new record even if save returns false.
    this.guestLoginRet = paramGuestLoginRet;
    return GuestLoginDb.save(paramGuestLoginRet);
  }

  private UserLoginRet toUserLoginRet(GuestLoginRet paramGuestLoginRet)
  {
    FileLogger.log("YSDK_USER_GUEST", "GuestUserLoginRet2UserLoginRet");
    UserLoginRet localUserLoginRet = new UserLoginRet(paramGuestLoginRet);
    // Platform 7 marks guest results. Token type 5 carries guestToken. A null input still yields a
    // result, just without a token.
    localUserLoginRet.platform = 7;
    if (paramGuestLoginRet != null)
    {
      UserToken localUserToken = new UserToken();
      localUserToken.type = 5;
      localUserToken.value = paramGuestLoginRet.guestToken;
      localUserLoginRet.token.add(localUserToken);
    }
    return localUserLoginRet;
  }

  @Override
  public WakeupRet handleIntent(Intent paramIntent)
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-handleIntent");
    return null;
  }

  @Override
  public void init()
  {
    super.init();
    FileLogger.log("YSDK_USER_GUEST", "GuestUserModule init start");
    // Login messages run on looper 0 from SdkContext. init must run before login(), which posts to
    // this handler.
    Looper localLooper = SdkContext.getInstance().getLooper(0);
    this.handler = new LoginHandler(localLooper);
    FileLogger.log("YSDK_USER_GUEST", "GuestUserModule init end");
  }

  @Override
  public boolean onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    return false;
  }

  @Override
  public void setUserListener(UserListener paramUserListener)
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-setUserListener");
    this.userListener = paramUserListener;
  }

  @Override
  public void queryUserInfo(UserRelationListener paramUserRelationListener)
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-queryUserInfo");
    UserRelationRet localUserRelationRet = new UserRelationRet();
    // Guests have no relation data, so this always answers a failure (ret 1, flag 3201). With no
    // listener passed, userListener receives it instead.
    localUserRelationRet.info_type = 1;
    localUserRelationRet.platform = 7;
    localUserRelationRet.ret = 1;
    localUserRelationRet.flag = 3201;
    if (paramUserRelationListener != null)
    {
      FileLogger.log("notify relation to :" + paramUserRelationListener.toString());
      paramUserRelationListener.OnRelationNotify(localUserRelationRet);
    }
    else
    {
      this.userListener.OnRelationNotify(localUserRelationRet);
    }
  }

  @Override
  public void login()
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-login");
    // What 1 is the only code LoginHandler acts on.
    Message localMessage = new Message();
    localMessage.what = 1;
    this.handler.sendMessage(localMessage);
  }

  @Override
  public void logout()
  {
    FileLogger.log("YSDK_USER_GUEST", "Guest OK-logout");
    // Only the in-memory cache is cleared. Stored records stay, so the next getLoginRet reloads
    // from the DB. The count is only logged.
    int i = GuestLoginDb.count();
    this.guestLoginRet = null;
    FileLogger.log("logoutAsync userNum:" + i);
  }

  @Override
  public void loginWithLaunchRecord()
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-loginWithLaunchRecord");
  }

  @Override
  public void loginWithLocalRecord(boolean paramBoolean)
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-loginWithLocalRecord");
  }

  @Override
  public UserLoginRet getLoginRecord()
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-getLoginRecord");
    return toUserLoginRet(getLoginRet());
  }

  @Override
  public UserLoginRet createEmptyLoginRet()
  {
    return new GuestLoginRet();
  }

  private GuestLoginRet readLoginRetFromDb()
  {
    FileLogger.log("YSDK_USER_GUEST", "read Last GuestUserLoginRet Form DB");
    return GuestLoginDb.load();
  }

  private GuestLoginRet getLoginRet()
  {
    FileLogger.log("YSDK_USER_GUEST", "getGuestLoginRet");
    // The DB is read only while the cache is null.
    if (this.guestLoginRet == null)
      this.guestLoginRet = readLoginRetFromDb();
    return this.guestLoginRet;
  }

  @Override
  public Object getPlatformId()
  {
    return Integer.valueOf(7);
  }

  private class LoginCallback
    implements RequestCallback
  {
    private long startTime = 0L;

    public LoginCallback(long startTime)
    {
      this.startTime = startTime;
    }

    /**
     * On retCode 0 the result is stored, then notified, then reported, in that order. Any other
     * code notifies and reports flag 100105 with the server message and stores nothing.
     */
    public void handleResponse(GuestLoginResponse paramGuestLoginResponse)
    {
      if (paramGuestLoginResponse.retCode == 0)
      {
        GuestLoginRet localGuestLoginRet = new GuestLoginRet();
        localGuestLoginRet.copyFrom(paramGuestLoginResponse);
        GuestUserModule.this.saveLoginRet(localGuestLoginRet);
        GuestUserModule.this.notifyLogin(localGuestLoginRet);
        GuestUserModule.this.reportLogin(localGuestLoginRet, this.startTime);
      }
      else
      {
        GuestLoginRet localGuestLoginRet = new GuestLoginRet();
        localGuestLoginRet.ret = 1;
        localGuestLoginRet.flag = 100105;
        localGuestLoginRet.msg = paramGuestLoginResponse.errorMsg;
        GuestUserModule.this.notifyLogin(localGuestLoginRet);
        GuestUserModule.this.reportLogin(localGuestLoginRet, this.startTime);
      }
    }

    @Override
    public void onResponse(Object paramObject)
    {
      // The cast assumes the request layer hands back a GuestLoginResponse.
      handleResponse((GuestLoginResponse)paramObject);
    }
    
  }

  private class LoginHandler extends Handler
  {
    public LoginHandler(Looper looper)
    {
      super(looper);
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
      switch (paramMessage.what)
      {
      default:
    	  return;
      case 1:
        FileLogger.log("YSDK_USER_GUEST", "loginAsync");
        GuestUserModule.this.loginAsync();
        return;
      }
    }
  }
}
