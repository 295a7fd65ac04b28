/*
 * Holds SDK-wide state in a singleton that the host game drives through its Activity lifecycle
 * callbacks and that other SDK code reads for the current activity, app context, app IDs and
 * channel data. The first onCreate runs a one-time setup: config and app IDs, environment checks,
 * channel detection via ChannelManager, default config, module preload and init, a cloud-settings
 * pull, two startup reports and ad setup. Every onCreate also stores the activity and context,
 * adds a UserTimerTask and tries the X5 setup until it succeeds. The other callbacks forward to
 * the user and icon modules or manage the timer task.
 */
package com.tencent.ysdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.ysdk.jni.NativeLib;
import com.tencent.ysdk.framework.common.OrientationUtil;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.config.ConfigStore;
import com.tencent.ysdk.framework.hotfix.FixInfo;
import com.tencent.ysdk.framework.hotfix.impl.FixRuntime;
import com.tencent.ysdk.framework.timertask.TimerTaskManager;
import com.tencent.ysdk.framework.verification.VerifyHelper;
import com.tencent.ysdk.libware.apk.ApkUtil;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.thread.ThreadPool;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.ad.AdManager;
import com.tencent.ysdk.module.cloud.CloudSettingApi;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.push.XGPushModule;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.impl.UserTimerTask;

import java.util.HashMap;
import java.util.Map;

public class SdkContext {
   private static volatile SdkContext instance = null;

    private boolean tbsInitialized = false;
    /**
     * Set only after the cloud-settings pull, so if an earlier step throws, the next onCreate
     * reruns the whole block; the reports and ad init come after it.
     */
    private boolean initialized = false;
    private boolean testEnvironment = false;
    private boolean debugEnabled = false;
    /**
     * Replaced on every onCreate and cleared by onDestroy only for that same activity, so it can
     * be null.
     */
    private Activity currentActivity = null;
    private Context appContext = null;
    private String qqAppId = "";
    private String wxAppId = "";
    private String offerId = "";
    /**
     * Whole seconds since the epoch at the last onPause; 0 before any pause.
     */
    private long pauseTime = 0;

    private SdkContext() {
    }

    public static SdkContext getInstance(){
        if (instance == null) {
            synchronized (SdkContext.class) {
                if (instance == null) {
                    instance = new SdkContext();
                }
            }
        }
        return instance;
    }

    /**
     * Example: a YSDK_URL containing "test" prints all config, marks the test environment, checks
     * the URL and, unless debug is already on, reads the YSDK_DEBUG switch defaulting to off; an
     * empty URL or one without "test" changes nothing, and the match is case-sensitive.
     */
    private void initConfig() {
        String ysdkUrl = Config.readConfig("YSDK_URL", "");
        if (!StringUtil.isEmpty(ysdkUrl)) {
            if (ysdkUrl.contains("test")) {
                Config.printAllConfig();
                this.testEnvironment = true;
                VerifyHelper.checkTestUrl(ysdkUrl);
                if (!this.debugEnabled) {
                    this.debugEnabled = Config.isSwitchEnabled("YSDK_DEBUG", false);
                }
            }
        }
    }

    public Looper getLooper(int type) {
        return ThreadPool.getInstance().getLooper(type);
    }

    /**
     * Only logs; the result is not passed on to any module here.
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        FileLogger.info("YSDK_DOCTOR", "onActivityResult");
    }

    public void onCreate(Activity activity) {
        FileLogger.info("YSDK_DOCTOR", "onCreate start");
        // Stored before the initialized check, so every onCreate, first or not, updates the
        // activity and context that later steps and getters read.
        this.currentActivity = activity;
        FileLogger.info("YSDK", currentActivity.toString());
        appContext = activity.getApplicationContext();

        Map<String, String> extraInfo = new HashMap<String, String>();
        if (!this.initialized) {

            // Timings are milliseconds between marks: init_time_1 runs from
            // FixRuntime.initStartTime to here, each later key from the previous mark, and
            // init_time_7 from the start to the end; a start of 1000 and a now of 1250 give "250".
            long begin_time = FixRuntime.initStartTime;
            long temp = System.currentTimeMillis();
            extraInfo.put("init_time_1", String.valueOf(temp - begin_time));
            begin_time = temp;

            // Runs before the app ID reads and initConfig, which all read through Config.
            Config.init();

            // Missing keys leave these IDs as empty strings.
            this.qqAppId = Config.readConfig("QQ_APP_ID", "");
            this.wxAppId = Config.readConfig("WX_APP_ID", "");
            this.offerId = Config.readConfig("OFFER_ID", "");

            initConfig();

            FileLogger.info("YSDK",
                    "YSDK Origion Version:" + FixRuntime.getOriginVersion());
            FileLogger.info("YSDK",
                    "YSDK Origion Tag:" + FixRuntime.getOriginTag());
            FileLogger.info("YSDK", "YSDK Version:" + getYsdkVersion());
            FileLogger.info("YSDK", "YSDK TAG:" + getYsdkTag());
            FileLogger.info("YSDK", "YSDK SO:" + NativeLib.getVersion());

            VerifyHelper.checkVersion();

            temp = System.currentTimeMillis();
            extraInfo.put("init_time_2", String.valueOf(temp - begin_time));
            begin_time = temp;

            // Needs currentActivity set above, since the asset channel fallback reads it from this
            // singleton.
            ChannelManager.getInstance().updateFromActivity(activity);
            temp = System.currentTimeMillis();
            extraInfo.put("init_time_3", String.valueOf(temp - begin_time));
            begin_time = temp;

            ConfigStore.getInstance().loadDefaults();
            temp = System.currentTimeMillis();
            extraInfo.put("init_time_4", String.valueOf(temp - begin_time));
            begin_time = temp;

            ModuleManager.getInstance().preloadModules(activity);
            ModuleManager.getInstance().initModules();

            temp = System.currentTimeMillis();
            extraInfo.put("init_time_5", String.valueOf(temp - begin_time));
            begin_time = temp;

            CloudSettingApi.pullCloudSettings(0);
            initialized = true;

            temp = System.currentTimeMillis();
            extraInfo.put("init_time_6", String.valueOf(temp - begin_time));

            extraInfo.put("init_time_7", String.valueOf(System.currentTimeMillis() - FixRuntime.initStartTime));

            // One login record supplies platform and open ID for both reports, which also receive
            // initStartTime.
            UserLoginRet loginRecord = UserApi.getInstance().getLoginRecord();
            StatReporter.reportEvent(
                    "YSDK_System_Init", 0, loginRecord.msg,
                    loginRecord.platform, loginRecord.open_id, extraInfo, FixRuntime.initStartTime, true);
            // Reports FixRuntime's result code and extra info as a second startup event.
            StatReporter
                    .reportEvent("YSDK_System_Fix",
                            FixRuntime.getInstance().getFixResult(), "fix result",
                            loginRecord.platform,
                            loginRecord.open_id, FixRuntime.getInstance().getFixExtraInfo(),
                            FixRuntime.initStartTime, true);

            AdManager.getInstance().init();

        } else {
            FileLogger.info("YSDK", "YSDK has been initialized:");
        }

        // Added on every onCreate as well as in onRestart; onStop removes the YSDKDuration task by
        // name.
        TimerTaskManager.getInstance().addTask(new UserTimerTask());

        // debugEnabled is set only in initConfig, so this runs only in a test environment with
        // YSDK_DEBUG on.
        if (isDebugEnabled()) {
            VerifyHelper.checkDebug();
        }
        VerifyHelper.verifyOnCreate();

        try {
            // The flag is set only after the call returns, so a throw leaves it false and the next
            // onCreate tries again; the error is logged without details.
            if (!tbsInitialized) {
                QbSdk.initX5Environment(activity, null);
                tbsInitialized = true;
                FileLogger.info("YSDK_DOCTOR", "TBS X5 init");
            }
        }catch (Exception e){
            FileLogger.info("TBS init err");

        }
        Log.d("YSDK", "onCreate end");
    }

    public void handleIntent(Intent intent) {
        FileLogger.info("YSDK_DOCTOR", "handleIntent");
        XGPushModule.handleXGIntent();
        UserApi.getInstance().handleIntent(intent);
        ShareApi.getInstance().checkWXCallBack(intent);
    }

    /**
     * Returns false before the first onCreate stores a context, or for a platform other than WX,
     * QQ and MyApp; otherwise checks whether that platform's fixed package is installed.
     */
    public boolean isPlatformInstalled(ePlatform platform) {
        boolean bRet = false;
        Context context = getAppContext();
        if (context != null) {
            if (platform == ePlatform.WX) {
                bRet = ApkUtil.isAppInstalled(context, "com.tencent.mm");
            } else if (platform == ePlatform.QQ) {
                bRet = ApkUtil.isAppInstalled(context, "com.tencent.mobileqq");
            }else if (platform==ePlatform.MyApp)
            {
                bRet = ApkUtil.isAppInstalled(context, "com.tencent.android.qqdownloader");
            }
        }
        return bRet;

    }

    /**
     * Passes isChannelDefault straight through: true for an empty or the all-zero ID, false for
     * any other.
     */
    public boolean isChannelRegistered(String channelId) {
        return ChannelManager.getInstance().isChannelDefault(channelId);
    }

    /**
     * 获取YSDK的版本号
     */
    public String getYsdkVersion() {
        // Falls back to FixRuntime's origin version, with an error log, when FixInfo reports an
        // empty version.
        String version = FixInfo.getYSDKVersion();
        if (StringUtil.isEmpty(version)) {
            FileLogger.error("YSDK", "YSDK VERSION IS BAD");
            version = FixRuntime.getOriginVersion();
        }
        return version;
    }

    /**
     * 获取平台的版本信息
     */
    public String getPlatformVersion(ePlatform platform) {
        // Gives an empty string before the first onCreate and for platforms other than WX, QQ and
        // MyApp.
        Context context = getAppContext();
        if (context == null) {
            return "";
        }
        if (platform == ePlatform.WX){
            return ApkUtil.getVersionName(context, "com.tencent.mm");
        }else if (platform == ePlatform.QQ){
            return ApkUtil.getVersionName(context, "com.tencent.mobileqq");
        }else if (platform == ePlatform.MyApp){
            return ApkUtil.getVersionName(context, "com.tencent.android.qqdownloader");
        }else{
            return "";
        }

    }

    public void onPause(Activity activity) {
        FileLogger.info("YSDK_DOCTOR", "onPause:" + activity.toString());

        // Integer division truncates milliseconds to seconds, so 12999 ms becomes 12.
        pauseTime = System.currentTimeMillis() / 1000;
        UserApi.getInstance().onPause(activity);

        IconApi.getInstance().onPause(activity);
    }

    public String getYsdkTag() {
        // Same fallback as getYsdkVersion, using the origin tag.
        String tag = FixInfo.getYSDKTag();
        if (StringUtil.isEmpty(tag)) {
            FileLogger.error("YSDK", "YSDK TAG IS BAD");
            tag = FixRuntime.getOriginTag();
        }
        return tag;
    }

    public void onStop(Activity activity) {
        FileLogger.info("YSDK_DOCTOR", "onStop:" + activity.toString());
        TimerTaskManager.getInstance().removeTask("YSDKDuration");
    }

    public void onRestart(Activity activity) {
        FileLogger.info("YSDK_DOCTOR", "onRestart:" + activity.toString());
        // Adds a fresh UserTimerTask, as onCreate does.
        TimerTaskManager.getInstance().addTask(new UserTimerTask());
    }

    /**
     * True once initConfig has seen a test URL; never reset.
     */
    public boolean isTestMode() {
        return testEnvironment;
    }

    public void onResume(Activity activity) {
        FileLogger.info("YSDK_DOCTOR", "onResume:" + activity.toString());
        UserApi.getInstance().onResume(activity);

        IconApi.getInstance().onResume(activity);
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     *
     *获取目前的Activity，如果无法获取，有可能为空
     *
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onDestroy(Activity activity) {
        FileLogger.info("YSDK_DOCTOR", "YSDK onDestroy:" + activity.toString());
        // Clears only when the destroyed activity is the stored one, so finishing an older
        // activity after a newer onCreate keeps the newer one.
        if (getCurrentActivity() != null && getCurrentActivity().equals(activity)) {
            currentActivity = null;
        }

        // The icon module hears of every destroyed activity, current or not.
        IconApi.getInstance().onDestroy(activity);
    }

    /**
     * 获取应用的context
     */
    public Context getAppContext() {
        // Null until the first onCreate.
        return appContext;
    }

    /**
     * 获取渠道ID
     */
    public String getChannelId() {
        // These channel getters return ChannelManager's defaults until the first onCreate calls
        // updateFromActivity.
        return ChannelManager.getInstance().getChannelId();
    }

    public int getVersionCode() {
        return ChannelManager.getInstance().getVersionCode();
    }

    public String getChannelTag() {
        return ChannelManager.getInstance().getChannelTag();
    }

    public OrientationUtil getSourceType() {
        return ChannelManager.getInstance().getSourceType();
    }

    /**
     * Empty until the first onCreate reads OFFER_ID.
     */
    public String getOfferId() {
        return offerId;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

}
