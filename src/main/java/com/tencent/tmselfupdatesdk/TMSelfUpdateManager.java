/*
 * Routes self-update and push calls either to a patch that PatchManager hands out or to the
 * built-in TMSelfUpdateManagerImpl. Each public method looks the patch up with the saved context.
 * Before forwarding, it replays init or initDebug with the stored arguments when that patch is not
 * yet marked initialized. callPatchMethod makes the reflective call into the patch and handles its
 * failure by retrying through this facade. init, initDebug or initPush must run first, because
 * until then the saved context is null.
 */
package com.tencent.tmselfupdatesdk;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tmassistantbase.util.TMLog;
import com.tencent.tmselfupdatesdk.entry.TMSelfUpdateManagerImpl;
import com.tencent.tmselfupdatesdk.patch.Patch;
import com.tencent.tmselfupdatesdk.patch.PatchManager;
import com.tencent.tmselfupdatesdk.util.ListenerProxy;
import com.tencent.tmselfupdatesdk.util.Reflector;

/**
 * Singleton front for the self-update SDK. Each call asks PatchManager for a patch. When one
 * is returned, the call goes to it by method name; otherwise it goes to TMSelfUpdateManagerImpl.
 * The fields keep the last init arguments and mode so that later calls can replay init lazily.
 */
public class TMSelfUpdateManager
{
  /**
   * volatile makes the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile TMSelfUpdateManager instance = null;
  /**
   * Application context stored by init, initDebug, initPush or initPushDebug and passed to every
   * getPatch lookup.
   */
  private Context context = null;
  private String channelId = null;
  /**
   * After init or initDebug runs this is never null, since a null argument is replaced by an empty
   * Bundle.
   */
  private Bundle bundle;
  private ITMSelfUpdateListener selfUpdateListener = null;
  private YYBDownloadListener yybDownloadListener = null;
  private PushGetListener pushGetListener = null;
  private PushTouchListener pushTouchListener = null;
  /**
   * Selects which method lazy replays call: init sets it false and initDebug sets it true.
   */
  private boolean debugMode = false;
  /**
   * Listener proxies built against the patch's class loader by the last patched init; the raw
   * listeners stay in the fields above.
   */
  private Object selfUpdateListenerProxy = null;
  private Object yybDownloadListenerProxy = null;

  /**
   * Calls methodName on the patch with args and returns its result. After a Throwable it drops the
   * patch, replays init in the recorded mode and returns the result of the same call on this
   * instance, or null when that retry throws too.
   */
  private Object callPatchMethod(Patch patch, String methodName, Object[] args) {
    Object object = null;
    try {
      TMLog.i("TMSelfUpdateManager", "调用更新包的方法:" + methodName);
      // PatchManager is told which method is about to run on the patch before the reflective call
      // is made.
      PatchManager.getInstance().noteCall(patch, methodName);
      // Calls the static getInstance on the patch's entry class, then calls methodName with args
      // on the object it returns.
      object = Reflector.on(patch.entry.entryClass).call("getInstance").call(methodName, args).get();
    } catch (Throwable th) {
      TMLog.e("TMSelfUpdateManager", "callPatchMethod exception. method:" + methodName);
      th.printStackTrace();
      PatchManager.getInstance().dropPatch(patch);
      // Drop the failed patch, re-init without it and retry the call on this instance.
      try {
        if (this.debugMode)
          initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        else {
          init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        }
        // Calls the public method of the same name on this facade, which repeats the getPatch
        // lookup; args must match that method's parameter types.
        object = Reflector.on(this).call(methodName, args).get();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    // This is null both when the patch method returned null and when the call and its retry both
    // threw.
    return object;
  }

  private TMSelfUpdateManager()
  {
  }

  public static TMSelfUpdateManager getInstance()
  {
    // The outer check avoids locking once the instance exists, and the inner check stops two
    // racing threads from each creating one.
    if (instance == null) {
      synchronized (TMSelfUpdateManager.class) {
        if (instance == null) {
          instance = new TMSelfUpdateManager();
        }
      }
    }
    return instance;
  }

  public int init(Context applicationContext, String yybchannelId, ITMSelfUpdateListener tMSelfUpdateListener, YYBDownloadListener yYBDownloadListener, Bundle mBundle)
    throws Exception
  {
    // A null applicationContext throws NullPointerException here, before any field is changed.
    this.context = applicationContext.getApplicationContext();
    this.channelId = yybchannelId;
    this.selfUpdateListener = tMSelfUpdateListener;
    this.yybDownloadListener = yYBDownloadListener;
    this.bundle = mBundle;
    // The patch gets this substituted Bundle, but the fallback at the end still passes the
    // caller's original mBundle, which may be null.
    if (this.bundle == null) {
      this.bundle = new Bundle();
    }
    // Recorded so that later lazy replays and reInit use init rather than initDebug.
    this.debugMode = false;
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager init. has patch.");
      try {
        // The patch gets proxies built against its own class loader rather than the caller's
        // listener objects.
        this.selfUpdateListenerProxy = ListenerProxy.wrap(patch.entry.classLoader, this.selfUpdateListener);
        this.yybDownloadListenerProxy = ListenerProxy.wrap(patch.entry.classLoader, this.yybDownloadListener);
        // If the patch call and its retry both fail, callPatchMethod returns null. Unboxing that
        // null throws into the catch below, which falls back to TMSelfUpdateManagerImpl.
        int localResult = (Integer)callPatchMethod(patch, "init", new Object[] { this.context, this.channelId, this.selfUpdateListenerProxy, this.yybDownloadListenerProxy, this.bundle });
        // Set only after the patch call returns a non-null Integer; the other methods check this
        // flag to decide whether to replay init.
        patch.initialized = true;
        return localResult;
      }
      catch (Throwable localThrowable)
      {
        TMLog.e("TMSelfUpdateManager", "TMSelfUpdateManager init exception");
        localThrowable.printStackTrace();
      }
    }
    TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager init. no patch. just run old version.");
    // Reached when there is no patch or when the patched path threw; the caller's original
    // arguments are passed, not the stored copies.
    return TMSelfUpdateManagerImpl.getInstance().init(applicationContext, yybchannelId, tMSelfUpdateListener, yYBDownloadListener, mBundle);
  }

  public int initDebug(Context applicationContext, String yybchannelId, ITMSelfUpdateListener tMSelfUpdateListener, YYBDownloadListener yYBDownloadListener, Bundle mBundle)
    throws Exception
  {
    this.context = applicationContext.getApplicationContext();
    this.channelId = yybchannelId;
    this.selfUpdateListener = tMSelfUpdateListener;
    this.yybDownloadListener = yYBDownloadListener;
    this.bundle = mBundle;
    if (this.bundle == null) {
      this.bundle = new Bundle();
    }
    // Marks debug mode, so lazy replays call initDebug with the stored arguments.
    this.debugMode = true;
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager init. has patch.");
      try {
        TMLog.i("TMSelfUpdateManager", " >> applicationContext: " + applicationContext + "; yybchannelId: " + yybchannelId + "; ITMSelfUpdateListener: " + tMSelfUpdateListener + "; YYBDownloadListener: " + yYBDownloadListener + ". bundle=" + this.bundle);
        this.selfUpdateListenerProxy = ListenerProxy.wrap(patch.entry.classLoader, this.selfUpdateListener);
        this.yybDownloadListenerProxy = ListenerProxy.wrap(patch.entry.classLoader, this.yybDownloadListener);
        // Same flow as init, but the patch's initDebug is invoked; a null result fails the
        // unboxing and falls back below.
        int localResult = (Integer)callPatchMethod(patch, "initDebug", new Object[] { this.context, this.channelId, this.selfUpdateListenerProxy, this.yybDownloadListenerProxy, this.bundle });
        patch.initialized = true;
        return localResult;
      }
      catch (Throwable localThrowable)
      {
        TMLog.e("TMSelfUpdateManager", "TMSelfUpdateManager init exception");
        localThrowable.printStackTrace();
      }
    }
    TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager initDebug. no patch. just run old version.");
    // As in init, the caller's context goes on, and TMSelfUpdateManagerImpl refuses one that is not
    // an Application with its own exception.
    return TMSelfUpdateManagerImpl.getInstance().initDebug(applicationContext, yybchannelId, tMSelfUpdateListener, yYBDownloadListener, mBundle);
  }

  public void checkSelfUpdate()
    throws Exception
  {
    // Uses the context from the last init; before any init this is null.
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      // Replays the last init mode first, so the patch receives init before this call; the
      // replayed init's return value is ignored.
      if (!patch.initialized) {
        if (this.debugMode)
          initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        else {
          init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        }
      }
      TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager checkSelfUpdate. has patch.");
      // The result is discarded; a failure is handled inside callPatchMethod, including the drop
      // and retry.
      callPatchMethod(patch, "checkSelfUpdate", new Object[0]);
    }
    else {
      TMSelfUpdateManagerImpl.getInstance().checkSelfUpdate();
    }
  }

  public int startSelfUpdate(boolean isAutoDownloadAndInstall)
    throws Exception
  {
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      if (!patch.initialized) {
        if (this.debugMode)
          initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        else {
          init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        }
      }
      TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager startSelfUpdate. has patch.");
      // If both the patch call and the retry fail, callPatchMethod returns null and this unboxing
      // throws NullPointerException to the caller.
      return (Integer)callPatchMethod(patch, "startSelfUpdate", new Object[] { Boolean.valueOf(isAutoDownloadAndInstall) });
    }
    return TMSelfUpdateManagerImpl.getInstance().startSelfUpdate(isAutoDownloadAndInstall);
  }

  public void checkYYBDownloaded()
    throws Exception
  {
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      if (!patch.initialized) {
        if (this.debugMode)
          initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        else {
          init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        }
      }
      TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager checkYYBDownloaded. has patch.");
      callPatchMethod(patch, "checkYYBDownloaded", new Object[0]);
    }
    else {
      TMSelfUpdateManagerImpl.getInstance().checkYYBDownloaded();
    }
  }

  public void startYYBInstallIfDownloaded()
  {
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      // Unlike checkSelfUpdate, the replay and the call are wrapped so that nothing is thrown,
      // because this method declares no exceptions.
      try {
        if (!patch.initialized) {
          if (this.debugMode)
            initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
          else {
            init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
          }
        }
        TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager startYYBInstallIfDownloaded. has patch.");
        callPatchMethod(patch, "startYYBInstallIfDownloaded", new Object[0]);
      } catch (Throwable th) {
        th.printStackTrace();
      }
    }
    else {
      TMSelfUpdateManagerImpl.getInstance().startYYBInstallIfDownloaded();
    }
  }

  public void onActivityResume()
    throws Exception
  {
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      if (!patch.initialized) {
        if (this.debugMode)
          initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        else {
          init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        }
      }
      TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager onActivityResume. has patch.");
      callPatchMethod(patch, "onActivityResume", new Object[0]);
    }
    else {
      TMSelfUpdateManagerImpl.getInstance().onActivityResume();
    }
  }

  public void switchLog(boolean switchValue)
  {
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      // Like startYYBInstallIfDownloaded, failures here are printed and not rethrown.
      try {
        if (!patch.initialized) {
          if (this.debugMode)
            initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
          else {
            init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
          }
        }
        TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager switchLog. has patch.");
        callPatchMethod(patch, "switchLog", new Object[] { Boolean.valueOf(switchValue) });
      } catch (Throwable th) {
        th.printStackTrace();
      }
    }
    else {
      TMSelfUpdateManagerImpl.getInstance().switchLog(switchValue);
    }
  }

  public int checkYYBInstallState()
    throws Exception
  {
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      if (!patch.initialized) {
        if (this.debugMode)
          initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        else {
          init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        }
      }
      TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager checkYYBInstallState. has patch.");
      // As in startSelfUpdate, a null result from callPatchMethod fails when unboxed and throws
      // NullPointerException.
      return (Integer)callPatchMethod(patch, "checkYYBInstallState", new Object[0]);
    }

    return TMSelfUpdateManagerImpl.getInstance().checkYYBInstallState();
  }

  public void cancelYYBDownload()
    throws Exception
  {
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      if (!patch.initialized) {
        if (this.debugMode)
          initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        else {
          init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        }
      }
      TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager cancelYYBDownload. has patch.");
      callPatchMethod(patch, "cancelYYBDownload", new Object[0]);
    }
    else {
      TMSelfUpdateManagerImpl.getInstance().cancelYYBDownload();
    }
  }

  public void startPreDownloadYYB(boolean isWifi)
    throws Exception
  {
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      if (!patch.initialized) {
        if (this.debugMode)
          initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        else {
          init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
        }
      }
      TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager startPreDownloadYYB. has patch.");
      // The boolean is boxed so that it can travel in the Object[] of the reflective call.
      callPatchMethod(patch, "startPreDownloadYYB", new Object[] { Boolean.valueOf(isWifi) });
    }
    else {
      TMSelfUpdateManagerImpl.getInstance().startPreDownloadYYB(isWifi);
    }
  }

  public void destroy()
  {
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      // A patch not yet initialized is sent init first, even though the next call tears it down;
      // any Throwable is only printed.
      try {
        if (!patch.initialized) {
          if (this.debugMode)
            initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
          else {
            init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
          }
        }
        TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager destroy. has patch.");
        callPatchMethod(patch, "destroy", new Object[0]);
      } catch (Throwable th) {
        th.printStackTrace();
      }
    }
    else {
      TMSelfUpdateManagerImpl.getInstance().destroy();
    }
  }

  /**
   * This replaces the saved context but leaves the update listeners and channel alone. It sets
   * patch.pushInitialized, not patch.initialized, so update calls made afterwards still run init
   * first.
   */
  public void initPush(Context applicationContext, PushGetListener pushGetListener, PushTouchListener pushTouchListener)
    throws Exception
  {
    // This overwrites the context that the update methods later use for getPatch.
    this.context = applicationContext.getApplicationContext();
    this.pushGetListener = pushGetListener;
    this.pushTouchListener = pushTouchListener;
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      try {
        // The push listeners are wrapped inline and not stored, so a later replay of initPush
        // would wrap them again.
        callPatchMethod(patch, "initPush", new Object[] { this.context, ListenerProxy.wrap(patch.entry.classLoader, this.pushGetListener), ListenerProxy.wrap(patch.entry.classLoader, this.pushTouchListener) });
        // Set once callPatchMethod returns, even when its result is null, since this method
        // ignores the return value.
        patch.pushInitialized = true;
        return;
      } catch (Throwable th) {
        th.printStackTrace();
      }
    }
    // Reached when there is no patch or when wrapping or the call threw; the caller's original
    // arguments are passed.
    TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager initPush. no patch. just run old version.");
    TMSelfUpdateManagerImpl.getInstance().initPush(applicationContext, pushGetListener, pushTouchListener);
  }

  public void initPushDebug(Context applicationContext, PushGetListener pushGetListener, PushTouchListener pushTouchListener)
    throws Exception
  {
    this.context = applicationContext.getApplicationContext();
    this.pushGetListener = pushGetListener;
    this.pushTouchListener = pushTouchListener;
    Patch patch = PatchManager.getInstance().getPatch(this.context);
    if (patch != null) {
      try {
        // Same flow as initPush, but the patch's initPushDebug is invoked.
        callPatchMethod(patch, "initPushDebug", new Object[] { this.context, ListenerProxy.wrap(patch.entry.classLoader, this.pushGetListener), ListenerProxy.wrap(patch.entry.classLoader, this.pushTouchListener) });
        patch.pushInitialized = true;
        return;
      } catch (Throwable th) {
        th.printStackTrace();
      }
    }
    TMLog.i("TMSelfUpdateManager", "TMSelfUpdateManager initPushDebug. no patch. just run old version.");
    TMSelfUpdateManagerImpl.getInstance().initPushDebug(applicationContext, pushGetListener, pushTouchListener);
  }

  public void reInit()
  {
    try
    {
      // Replays the last init mode with the stored arguments. If no init has run, the stored
      // context is null, and the NullPointerException from getApplicationContext is caught below.
      if (this.debugMode)
        initDebug(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
      else
        init(this.context, this.channelId, this.selfUpdateListener, this.yybDownloadListener, this.bundle);
    }
    catch (Throwable th)
    {
      th.printStackTrace();
    }
  }
}
