/*
 * Connects a host application to the self-update and YYB download components and passes each
 * public call on to them. init or initDebug must run first with an Application context. They store
 * that context, build a scene string from the package name or bundle, and read the host channel
 * from manifest meta-data. They then hand both values to SelfUpdateManager and YYBDownloadManager.
 * initPush and initPushDebug are a separate path that only sets the server mode and registers push
 * listeners when YYB is installed. For a silent update on an eligible device, startSelfUpdate
 * hands over to YYB and sets a flag that the next onActivityResume consumes.
 */
package com.tencent.tmselfupdatesdk.entry;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tmapkupdatesdk.ApkUpdateManager;
import com.tencent.tmassistantbase.common.AppConfig;
import com.tencent.tmassistantbase.common.BlackListConfig;
import com.tencent.tmassistantbase.util.TMLog;
import com.tencent.tmassistantbase.util.NetworkUtils;
import com.tencent.tmassistantbase.util.HandlerUtils;
import com.tencent.tmassistantbase.util.LogUtil;
import com.tencent.tmassistantsdk.TMAssistantCallYYBParamStruct;
import com.tencent.tmassistantsdk.TMAssistantCallYYB_V1;
import com.tencent.tmdownloader.TMAssistantDownloadManager;
import com.tencent.tmselfupdatesdk.ITMSelfUpdateListener;
import com.tencent.tmselfupdatesdk.PushGetListener;
import com.tencent.tmselfupdatesdk.PushTouchListener;
import com.tencent.tmselfupdatesdk.YYBDownloadListener;
import com.tencent.tmselfupdatesdk.SelfUpdateManager;
import com.tencent.tmselfupdatesdk.YYBDownloadManager;

import java.lang.reflect.Method;

public class TMSelfUpdateManagerImpl {
    /**
     * Passed unchanged to AppConfig.setServerMode; init and initPush use the release value, and
     * the Debug variants use this one.
     */
    public static final int SERVER_MODE_DEBUG = 1;
    public static final int SERVER_MODE_RELEASE = 0;
    /**
     * Created on the first getInstance call and then reused, so every caller shares the context,
     * scene and channel fields below.
     */
    protected static TMSelfUpdateManagerImpl instance = null;
    protected Context appContext = null;
    /**
     * Starts empty. readHostChannelId replaces it with the manifest channel or with null, and
     * leaves it unchanged when the app declares no meta-data.
     */
    protected String hostChannelId = "";
    /**
     * Set by initScene from the application context's package name, so it stays null until init or
     * initDebug has run.
     */
    protected String hostPackageName = null;
    /**
     * Set only by the silent branch of startSelfUpdate, and cleared by onActivityResume and
     * destroy, so one hand-over leads to at most one save-update request.
     */
    private boolean isFromStartUpdate = false;
    protected String placeholder = "";
    /**
     * Always begins with ANDROIDYYB.UPDATE. once initScene has run; the same value goes to both
     * managers and to the YYB call as its via field.
     */
    protected String scene = "";
    /**
     * The only value written in this class is 2, by the YYB branch of startSelfUpdate.
     */
    protected byte selfUpdateState = 0;

    private TMSelfUpdateManagerImpl() {
    }

    /**
     * Synchronized so that concurrent first calls cannot each build a separate instance.
     */
    public static synchronized TMSelfUpdateManagerImpl getInstance() {
        if (instance == null) {
            instance = new TMSelfUpdateManagerImpl();
        }
        return instance;
    }

    /**
     * Shared setup for init and initDebug; serverMode is SERVER_MODE_RELEASE or
     * SERVER_MODE_DEBUG. Throws unless given an Application, and returns the
     * YYBDownloadManager init code, which is also reported as an event.
     */
    private int initInternal(Context applicationContext, String yybchannelId, ITMSelfUpdateListener updateListener, YYBDownloadListener yybdownloadListener, Bundle bundle, int serverMode) throws Exception {
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "enter");
        // The check runs before any field is touched, so a rejected call such as one passing an
        // Activity leaves the previous state intact.
        if (!(applicationContext instanceof Application)) {
            TMLog.e("TMSelfUpdate_TMSelfUpdateManagerImpl", "exception: you must input an application context!");
            throw new Exception("you must input an application context!");
        }
        this.appContext = applicationContext.getApplicationContext();
        NetworkUtils.getInstance().setContext(this.appContext);
        // Must come before readHostChannelId, because initScene sets hostPackageName, which is the
        // package whose meta-data is read.
        initScene(bundle);
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "applicationContext: " + applicationContext + "; yybchannelId: " + yybchannelId + "; hostPackageName: " + this.hostPackageName);
        // A NameNotFoundException from the package lookup propagates out of init, and the managers
        // below are then never initialised.
        readHostChannelId(applicationContext);
        com.tencent.tmassistantbase.stats.report.EventReporter.getInstance().init();
        // Both managers are given the scene and channel only after they have been computed above,
        // so this call cannot move earlier.
        SelfUpdateManager.getInstance().init(this.appContext, this.hostChannelId, this.scene);
        SelfUpdateManager.getInstance().setListener(updateListener);
        // This return code becomes init's result and is also reported as the
        // b_self_update_sdk_init_result event below.
        int retCode = YYBDownloadManager.getInstance().init(this.appContext, this.scene, this.hostChannelId, yybchannelId);
        YYBDownloadManager.getInstance().setDownloadListener(yybdownloadListener);
        YYBDownloadManager.getInstance().setSelfUpdateListener(updateListener);
        // The server mode is applied last, after both managers have been initialised with the
        // context.
        switchServerMode(this.appContext, serverMode);
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "exit result = " + retCode);
        com.tencent.tmassistantbase.stats.report.EventReporter.getInstance().reportWithParams("b_self_update_sdk_init_result", new String[]{String.valueOf(retCode)});
        return retCode;
    }

    private void readHostChannelId(Context context) throws PackageManager.NameNotFoundException {
        // Without GET_META_DATA metaData would be null and the channel would never be read.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(this.hostPackageName, PackageManager.GET_META_DATA);
        // With no meta-data at all, hostChannelId keeps its earlier value, which is the empty
        // string on a first init.
        if (applicationInfo.metaData != null) {
            applicationInfo.metaData.getString("YYB_APPKEY");
            String channel = applicationInfo.metaData.getString("YYB_CHANNEL");
            // If YYB_CHANNEL is missing or not a string, Bundle.getInt returns 0, so the channel
            // becomes "0" rather than staying null.
            if (channel == null) {
                // The channel may be declared as a numeric meta-data value
                channel = String.valueOf(applicationInfo.metaData.getInt("YYB_CHANNEL"));
            }
            // Only an empty string declared as YYB_CHANNEL reaches this branch; it is stored as
            // null rather than as empty text.
            if (TextUtils.isEmpty(channel)) {
                this.hostChannelId = null;
            } else {
                this.hostChannelId = channel;
            }
            TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "mHostChannelId: " + this.hostChannelId);
        }
    }

    private void initPushListeners(Context context, PushGetListener pushGetListener, PushTouchListener pushTouchListener) {
        int YYBinstalledStatus;
        try {
            YYBinstalledStatus = TMAssistantCallYYB_V1.getInstance().checkQQDownloaderInstalled();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed check is treated the same as status 1, so push listeners are not
            // registered.
            YYBinstalledStatus = 1;
        }
        LogUtil.log("TMSelfUpdate_TMSelfUpdateManagerImpl", "jxlhPush YYBinstalledStatus (0为已安装/1为未安装) =" + YYBinstalledStatus);
        // Statuses 0 and 2 both register listeners and send the push request, status 1 only logs,
        // and any other value does nothing.
        if (YYBinstalledStatus == 0) {
            LogUtil.log("TMSelfUpdate_TMSelfUpdateManagerImpl", "jxlhPush YYBinstalledStatus 应用宝已安装 and getPushConfig begin");
            registerPushListeners(pushGetListener, pushTouchListener);
            sendPushRequest();
        } else if (YYBinstalledStatus == 1) {
            LogUtil.log("TMSelfUpdate_TMSelfUpdateManagerImpl", "jxlhPush YYBinstalledStatus 应用宝未安装");
        } else if (YYBinstalledStatus == 2) {
            LogUtil.log("TMSelfUpdate_TMSelfUpdateManagerImpl", "jxlhPush YYBinstalledStatus 应用宝已安装");
            registerPushListeners(pushGetListener, pushTouchListener);
            sendPushRequest();
        }
    }

    private void initScene(Bundle bundle) {
        this.hostPackageName = this.appContext.getPackageName();
        // Example: package com.example.app gives COM_EXAMPLE_APP and scene
        // ANDROIDYYB.UPDATE.COM_EXAMPLE_APP. A bundle scene of home gives ANDROIDYYB.UPDATE.HOME
        // instead.
        String sceneDefault = this.hostPackageName.toUpperCase().replace(".", "_");
        if (bundle != null) {
            String paramScene = bundle.getString("scene");
            if (TextUtils.isEmpty(paramScene)) {
                this.scene = "ANDROIDYYB.UPDATE." + sceneDefault;
            } else {
                this.scene = "ANDROIDYYB.UPDATE." + paramScene.toUpperCase();
            }
        } else {
            this.scene = "ANDROIDYYB.UPDATE." + sceneDefault;
        }
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "this.mScene: " + this.scene);
        // The task is posted to the shared handler rather than run inline, so it executes after
        // initInternal has continued past this point.
        HandlerUtils.getHandler().post(new SelfUpdateInitTask(this));
    }

    private void registerPushListeners(PushGetListener pushGetListener, PushTouchListener pushTouchListener) {
        // PushManager is resolved by reflection; failures are ignored
        try {
            // The method is looked up by name and invoked with a null receiver, so it must be
            // static. Any lookup or invocation exception is swallowed and push stays unregistered.
            Method method = Class.forName("com.tencent.tmassistantsdk.notification.PushManager").getMethod("setGetPushConfigListener", PushGetListener.class, PushTouchListener.class);
            if (method != null) {
                method.invoke(null, pushGetListener, pushTouchListener);
            }
        } catch (Exception e) {
        }
    }

    private boolean canJumpToYYB() {
        boolean canJump = true;
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "canJumpToYYB enter");
        // These three inputs are combined below; a failing install check counts as status 1, which
        // always allows the jump.
        int qqDownloaderVersionCode = NetworkUtils.getInstance().getQQDownloaderVersionCode();
        String model = Build.MODEL;
        boolean isInBlackList = BlackListConfig.getInstance().getModelBlackList().contains(model);
        int YYBinstalledStatus;
        try {
            YYBinstalledStatus = TMAssistantCallYYB_V1.getInstance().checkQQDownloaderInstalled();
        } catch (Exception e) {
            e.printStackTrace();
            YYBinstalledStatus = 1;
        }
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", ">>canJumpToYYB qqDownloaderVersionCode = " + qqDownloaderVersionCode + " model = " + model + " isInBlackList = " + isInBlackList);
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "canJumpToYYB exit");
        // Older YYB versions on blacklisted models cannot take over the update
        if (YYBinstalledStatus != 1 && qqDownloaderVersionCode < 7042130 && isInBlackList) {
            canJump = false;
        }
        if (!canJump) {
            com.tencent.tmassistantbase.stats.report.EventReporter.getInstance().report("b_self_update_sdk_cannot_jump_yyb_update");
        }
        return canJump;
    }

    private void releaseUpdateResources() {
        SelfUpdateManager.getInstance().release();
        YYBDownloadManager.getInstance().release();
    }

    private void sendPushRequest() {
        try {
            // The same reflective pattern as registerPushListeners, calling the static sendRequest
            // with no arguments.
            Method method = Class.forName("com.tencent.tmassistantsdk.notification.PushManager").getMethod("sendRequest");
            if (method != null) {
                method.invoke(null);
            }
        } catch (Exception e) {
        }
    }

    public static int getSDKBuildNo() {
        try {
            // The string always parses, so this returns 33.
            return Integer.parseInt("33");
        } catch (Throwable th) {
            th.printStackTrace();
            return 1000;
        }
    }

    public static String getSDKName() {
        return "selfUpdate";
    }

    public static int getSDKVersionCode() {
        return 3010;
    }

    public static String getSDKVersionName() {
        return "3.0.1";
    }

    public void cancelYYBDownload() {
        YYBDownloadManager.getInstance().cancelDownload();
    }

    public void checkSelfUpdate() {
        SelfUpdateManager.getInstance().checkSelfUpdate();
    }

    public void checkYYBDownloaded() {
        YYBDownloadManager.getInstance().checkDownloaded();
    }

    public int checkYYBInstallState() throws Exception {
        return YYBDownloadManager.getInstance().checkInstallState();
    }

    public void destroy() {
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "enter");
        // Both managers are released first; the download services are then closed using the
        // context stored by init or initPush.
        releaseUpdateResources();
        TMAssistantDownloadManager.closeAllService(this.appContext);
        // Clearing the flag here means an onActivityResume after destroy does not start a
        // save-update.
        this.isFromStartUpdate = false;
        YYBDownloadManager.getInstance().destroy();
        ApkUpdateManager.getInstance().destory();
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "exit");
    }

    public int init(Context applicationContext, String yybchannelId, ITMSelfUpdateListener updateListener, YYBDownloadListener yybdownloadListener, Bundle bundle) throws Exception {
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "init enter");
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "init applicationContext: " + applicationContext + "; yybchannelId: " + yybchannelId + "; ITMSelfUpdateListener: " + updateListener + "; YYBDownloadListener: " + yybdownloadListener);
        // Differs from initDebug only in passing SERVER_MODE_RELEASE to initInternal.
        int ret = initInternal(applicationContext, yybchannelId, updateListener, yybdownloadListener, bundle, SERVER_MODE_RELEASE);
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "init exit ret = " + ret);
        return ret;
    }

    public int initDebug(Context applicationContext, String yybchannelId, ITMSelfUpdateListener updateListener, YYBDownloadListener yybdownloadListener, Bundle bundle) throws Exception {
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "initDebug enter");
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "applicationContext: " + applicationContext + "; yybchannelId: " + yybchannelId + "; ITMSelfUpdateListener: " + updateListener + "; YYBDownloadListener: " + yybdownloadListener);
        int ret = initInternal(applicationContext, yybchannelId, updateListener, yybdownloadListener, bundle, SERVER_MODE_DEBUG);
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "initDebug exit");
        return ret;
    }

    public void initPush(Context context, PushGetListener pushGetListener, PushTouchListener pushTouchListener) throws Exception {
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "enter");
        // Unlike init, this path does not compute the scene or channel, and it does not set up
        // SelfUpdateManager or YYBDownloadManager.
        if (context instanceof Application) {
            this.appContext = context.getApplicationContext();
            switchServerMode(this.appContext, SERVER_MODE_RELEASE);
            // The YYB call API is initialised before initPushListeners checks the YYB install
            // state.
            TMAssistantCallYYB_V1.getInstance().initTMAssistantCallYYBApi(this.appContext);
            initPushListeners(this.appContext, pushGetListener, pushTouchListener);
            return;
        }
        TMLog.e("TMSelfUpdate_TMSelfUpdateManagerImpl", "exception: you must input an application context!");
        throw new Exception("you must input an application context!");
    }

    public void initPushDebug(Context context, PushGetListener pushGetListener, PushTouchListener pushTouchListener) throws Exception {
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "enter");
        if (context instanceof Application) {
            this.appContext = context.getApplicationContext();
            // Identical to initPush apart from selecting SERVER_MODE_DEBUG.
            switchServerMode(this.appContext, SERVER_MODE_DEBUG);
            TMAssistantCallYYB_V1.getInstance().initTMAssistantCallYYBApi(this.appContext);
            initPushListeners(this.appContext, pushGetListener, pushTouchListener);
            return;
        }
        TMLog.e("TMSelfUpdate_TMSelfUpdateManagerImpl", "exception: you must input an application context!");
        throw new Exception("you must input an application context!");
    }

    public void onActivityResume() throws Exception {
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "onActivityResume enter");
        // appContext is set by init, initDebug, initPush or initPushDebug; calling this before any
        // of them throws.
        if (this.appContext == null) {
            TMLog.e("TMSelfUpdate_TMSelfUpdateManagerImpl", "exception: you must input an application context!");
            throw new Exception("you must input an application or activity context!");
        }
        TMAssistantCallYYBParamStruct yybCallParam = new TMAssistantCallYYBParamStruct();
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "yyb isFromStartUpdate :" + this.isFromStartUpdate);
        // Only the silent YYB branch of startSelfUpdate sets this flag, so ordinary resumes do
        // nothing else here.
        if (this.isFromStartUpdate) {
            try {
                int YYBinstalledStatus = TMAssistantCallYYB_V1.getInstance().checkQQDownloaderInstalled();
                TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "yyb startSaveUpdateToWhere  flag: " + YYBinstalledStatus);
                // Only status 0 triggers startSaveUpdate; status 2 also leaves the flag cleared
                // without any request.
                if (YYBinstalledStatus == 0) {
                    TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "yyb startSaveUpdateToWhere!!");
                    yybCallParam.SNGAppId = "";
                    yybCallParam.taskPackageName = this.hostPackageName;
                    yybCallParam.channelId = this.hostChannelId;
                    yybCallParam.via = this.scene;
                    // The request carries the host package, channel and scene gathered during
                    // init, so their values depend on init having run first.
                    YYBDownloadManager.getInstance().startSaveUpdate(this.appContext, yybCallParam, YYBinstalledStatus);
                }
            } catch (Throwable th) {
                TMLog.e("TMSelfUpdate_TMSelfUpdateManagerImpl", "exception:", th);
                th.printStackTrace();
                throw th;
            } finally {
                // The flag is cleared in finally, so even a failed attempt is not retried on the
                // next resume.
                this.isFromStartUpdate = false;
                TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "onActivityResume exit");
            }
        }
    }

    public void startPreDownloadYYB(boolean isNetAvailable) {
        YYBDownloadManager.getInstance().startPreDownload(isNetAvailable);
    }

    public int startSelfUpdate(boolean isSilentUpdate) throws Exception {
        int returnValue = 0;
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "startSelfUpdate enter");
        // canJumpToYYB runs only for silent updates because of short-circuiting, so the blacklist
        // event is never reported for non-silent calls. The direct path always returns 0.
        if (!isSilentUpdate || !canJumpToYYB()) {
            SelfUpdateManager.getInstance().startSelfUpdate();
            TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "startSelfUpdate exit");
        } else {
            // From here the update goes through YYB, and the returned value comes from
            // YYBDownloadManager.startUpdate instead of being 0.
            this.selfUpdateState = 2;
            this.isFromStartUpdate = true;
            returnValue = YYBDownloadManager.getInstance().startUpdate();
            TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "returnValue: " + returnValue);
        }
        return returnValue;
    }

    public void startYYBInstallIfDownloaded() {
        YYBDownloadManager.getInstance().startInstallIfDownloaded();
    }

    public void switchLog(boolean isOpen) {
        TMLog.i("TMSelfUpdate_TMSelfUpdateManagerImpl", "switchLog enable=" + isOpen);
        AppConfig.getInstance().setLogEnabled(isOpen);
    }

    public void switchServerMode(Context applicationContext, int serverMode) {
        // The network context is set again here, so calling switchServerMode on its own still
        // leaves NetworkUtils with a context.
        NetworkUtils.getInstance().setContext(applicationContext);
        AppConfig.getInstance().setServerMode(serverMode);
    }
}
