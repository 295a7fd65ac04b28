/*
 * Runs guest login for the user module. login posts message 1 to a handler built in init, so init
 * must run first. The handler's looper then calls loginAsync, which sends a GuestLoginRequest
 * built from the stored open_id and registration channel. The callback saves a successful result
 * to memory and GuestLoginDb, notifies the listener and reports a stat event; a failure is only
 * notified and reported. The current record is cached in guestLoginRet, loaded lazily from the
 * database and dropped from memory on logout.
 */
package com.tencent.ysdk.module.user.impl.guest;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.common.ePlatform;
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

public class GuestUserModule extends BaseModule
  implements UserInterfaceImpl
{
  public static final String LOG_TAG = "YSDK_USER_GUEST";
  /**
   * Created in init; login dereferences it.
   */
  private Handler handler;
  /**
   * In-memory copy of the last guest record. Null means the next getLoginRet reloads it from
   * GuestLoginDb.
   */
  private GuestLoginRet guestLoginRet = null;
  /**
   * Receives login notifications and is also the fallback target in queryUserInfo.
   */
  private UserListener userListener;

  public GuestUserModule()
  {
  }

  private void loginAsync()
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-loginAsync");
    // The start time is in seconds and travels through the callback to reportLogin.
    long startTime = System.currentTimeMillis() / 1000L;
    LoginCallback callback = new LoginCallback(startTime);
    // The record must exist here, since its open_id and registration channel are read directly.
    GuestLoginRet record = getLoginRet();
    RequestManager.getInstance().execute(new GuestLoginRequest(record.open_id, record.getRegChannel(), callback));
  }

  private void notifyLogin(GuestLoginRet ret)
  {
    // A null input becomes a failure result (ret 1, flag 3000), so the listener always receives a
    // result.
    if (ret == null)
    {
      ret = new GuestLoginRet();
      ret.ret = 1;
      ret.flag = 3000;
      ret.msg = "notify game login ret is null";
    }
    // Every notified guest result gets login type 0, on success and on failure alike.
    ret.setLoginType(0);
    if ((this.userListener != null) && (ret != null))
    {
      this.userListener.OnLoginNotify(toUserLoginRet(ret));
    }
  }

  private void reportLogin(GuestLoginRet ret, long startTime)
  {
    FileLogger.log("reportGuestLogin");
    HashMap<String, String> extra = new HashMap<String, String>();
    // The puts share one try, so a throw keeps the earlier entries and the event is still
    // reported.
    try
    {
      extra.put("isFirst", String.valueOf(ret.getUserType()));
      extra.put("channel", SdkContext.getInstance().getChannelId());
      extra.put("regChannel", ret.getRegChannel());
      extra.put("offerid", SdkContext.getInstance().getOfferId());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Success and failure are both reported here, using the result's own flag and message.
    StatReporter.reportEvent("YSDK_User_Login_LocalLogin_GUEST", ret.flag, ret.msg, ePlatform.PLATFORM_ID_GUEST, ret.open_id, extra, startTime, true);
  }

  private boolean saveLoginRet(GuestLoginRet ret)
  {
    FileLogger.log("YSDK_USER_GUEST", "save saveGuestLoginRetToDB To DB");
    // The cache is updated before the database write and does not depend on its outcome; only the
    // write's result is returned.
    this.guestLoginRet = ret;
    return GuestLoginDb.save(ret);
  }

  private UserLoginRet toUserLoginRet(GuestLoginRet guestRet)
  {
    FileLogger.log("YSDK_USER_GUEST", "GuestUserLoginRet2UserLoginRet");
    UserLoginRet loginRet = new UserLoginRet(guestRet);
    // The guest platform marks guest results. Token type 5 carries guestToken. A null input still
    // yields a result, just without a token.
    loginRet.platform = ePlatform.PLATFORM_ID_GUEST;
    if (guestRet != null)
    {
      UserToken token = new UserToken();
      token.type = 5;
      token.value = guestRet.guestToken;
      loginRet.token.add(token);
    }
    return loginRet;
  }

  @Override
  public WakeupRet handleIntent(Intent intent)
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-handleIntent");
    // Guest login handles no wake-up intents and always returns null.
    return null;
  }

  @Override
  public void init()
  {
    super.init();
    FileLogger.log("YSDK_USER_GUEST", "GuestUserModule init start");
    this.handler = new LoginHandler(SdkContext.getInstance().getLooper(0));
    FileLogger.log("YSDK_USER_GUEST", "GuestUserModule init end");
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Returning false tells the caller this module did not consume the activity result.
    return false;
  }

  @Override
  public void setUserListener(UserListener listener)
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-setUserListener");
    this.userListener = listener;
  }

  @Override
  public void queryUserInfo(UserRelationListener listener)
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-queryUserInfo");
    UserRelationRet relationRet = new UserRelationRet();
    relationRet.info_type = 1;
    relationRet.platform = ePlatform.PLATFORM_ID_GUEST;
    // Guest users have no relation data, so this always answers failure (ret 1, flag 3201) without
    // a request.
    relationRet.ret = 1;
    relationRet.flag = 3201;
    if (listener != null)
    {
      FileLogger.log("notify relation to :" + listener.toString());
      listener.OnRelationNotify(relationRet);
    }
    else
    {
      // With no listener passed, userListener must already be set.
      this.userListener.OnRelationNotify(relationRet);
    }
  }

  @Override
  public void login()
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-login");
    Message message = new Message();
    // Code 1 is the only message LoginHandler acts on.
    message.what = 1;
    this.handler.sendMessage(message);
  }

  @Override
  public void logout()
  {
    FileLogger.log("YSDK_USER_GUEST", "Guest OK-logout");
    // The count is only logged. The database is left as is, so a later getLoginRet reloads the
    // stored record.
    int userCount = GuestLoginDb.count();
    this.guestLoginRet = null;
    FileLogger.log("logoutAsync userNum:" + userCount);
  }

  @Override
  public void loginWithLaunchRecord()
  {
    FileLogger.log("YSDK_DOCTOR", "Guest OK-loginWithLaunchRecord");
  }

  @Override
  public void loginWithLocalRecord(boolean auto)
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
    // Returns the guest subtype, so later copies and casts see a GuestLoginRet.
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
    if (this.guestLoginRet == null)
      this.guestLoginRet = readLoginRetFromDb();
    return this.guestLoginRet;
  }

  @Override
  public Object getPlatformId()
  {
    return ePlatform.PLATFORM_ID_GUEST;
  }

  /**
   * Carries the start time from loginAsync to the stat report for this one request.
   */
  private class LoginCallback
    implements RequestCallback
  {
    private long startTime = 0L;

    public LoginCallback(long startTime)
    {
      this.startTime = startTime;
    }

    public void handleResponse(GuestLoginResponse response)
    {
      if (response.retCode == 0)
      {
        GuestLoginRet ret = new GuestLoginRet();
        ret.copyFrom(response);
        // Saving first means a listener that calls getLoginRecord during notification already sees
        // the new record.
        GuestUserModule.this.saveLoginRet(ret);
        GuestUserModule.this.notifyLogin(ret);
        GuestUserModule.this.reportLogin(ret, this.startTime);
      }
      else
      {
        // Failures are not saved, so the cached record is unchanged. The flag is 100105 and the
        // message is taken from the response.
        GuestLoginRet ret = new GuestLoginRet();
        ret.ret = 1;
        ret.flag = 100105;
        ret.msg = response.errorMsg;
        GuestUserModule.this.notifyLogin(ret);
        GuestUserModule.this.reportLogin(ret, this.startTime);
      }
    }

    @Override
    public void onResponse(Object response)
    {
      // The response must be a GuestLoginResponse, or the cast throws.
      handleResponse((GuestLoginResponse)response);
    }
    
  }

  private class LoginHandler extends Handler
  {
    public LoginHandler(Looper looper)
    {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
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
