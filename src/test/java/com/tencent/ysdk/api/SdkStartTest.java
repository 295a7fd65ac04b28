package com.tencent.ysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import com.tencent.ysdk.framework.ChannelManager;
import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.libware.thread.ThreadPool;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.StartupChecker;
import com.tencent.ysdk.module.bugly.impl.BuglyModule;
import com.tencent.ysdk.module.pay.impl.PayModule;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import testutil.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    /** An activity whose APK path and assets a test can replace, as a repackaged or broken install would. */
    public static class ChannelActivity extends Activity {
        /**
         * When set, this path replaces the APK, so the channel is read from a chosen zip's
         * comment.
         */
        String apkPath;
        boolean noAssets;

        @Override
        public String getPackageCodePath() {
            return apkPath != null ? apkPath : super.getPackageCodePath();
        }

        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            // An empty AssetManager hides the channel asset, which leaves only the default.
            return noAssets ? new Resources(new AssetManager(), res.getDisplayMetrics(), res.getConfiguration()) : res;
        }
    }

    private StubServer server;
    private Activity activity;

    @Before
    public void startSdk() {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YSDKApi.onCreate(activity);
        // The first start's reports go out before a test ends and its background work is dropped.
        server.await("/stat/report", "event", "YSDK_System_Fix");
    }

    @Test
    public void S1_sdkStartsAndFollowsTheLifecycle() {
        SdkContext sdk = SdkContext.getInstance();
        // These values come from the test SDK config, with test mode off.
        assertEquals("1000001", sdk.getQqAppId());
        assertEquals("wx1000001", sdk.getWxAppId());
        assertFalse(sdk.isTestMode());
        assertEquals("10000001", sdk.getChannelId());
        assertTrue(ModuleManager.getInstance().getModule("pay") instanceof PayModule);

        // The init report carries an init timing field. The update-config fetch for this app id
        // uses scene 0.
        StubServer.Request init = server.await("/stat/report", "event", "YSDK_System_Init");
        assertNotNull(init.param("init_time_7"));
        assertEquals("0", server.await("/conf/get_ysdk_update_conf", "appid", "1000001").param("scene"));

        // Worker looper 1 holds a timed task while the activity runs. onStop removes it (next time
        // 0), and onRestart schedules it again.
        Looper worker = ThreadPool.getInstance().getLooper(1);
        assertTrue(shadowOf(worker).getNextScheduledTaskTime().toMillis() > 0);
        YSDKApi.onStop(activity);
        assertEquals(0, shadowOf(worker).getNextScheduledTaskTime().toMillis());
        YSDKApi.onRestart(activity);
        assertTrue(shadowOf(worker).getNextScheduledTaskTime().toMillis() > 0);
        YSDKApi.onDestroy(activity);
        // onDestroy drops the current-activity reference.
        assertNull(sdk.getCurrentActivity());
    }

    @Test
    public void S11_shareCallbackAndScreenCapturerReachShareApi() {
        IScreenImageCapturer capturer = () -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        YSDKApi.setScreenCapturer(capturer);
        assertSame(capturer, ShareApi.getInstance().getScreenCapturer());
        ShareCallBack callBack = new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet ret) {
            }

            @Override
            public void onError(ShareRet ret) {
            }

            @Override
            public void onCancel(ShareRet ret) {
            }
        };
        ShareApi.getInstance().regShareCallBack(callBack);
        assertSame(callBack, ShareApi.getInstance().getShareCallBack());
    }

    @Test
    public void configReadersFallBackToDefaults() {
        // A missing key gives the default and a numeric key parses. WX_APP_ID, which is not a
        // number, also falls back to 5.
        assertEquals(7, Config.readConfig("NO_SUCH_KEY", 7));
        assertEquals(1000001, Config.readConfig("QQ_APP_ID", 0));
        assertEquals(5, Config.readConfig("WX_APP_ID", 5));
        assertEquals("x", Config.readConfig("NO_SUCH_KEY", "x"));
        // Switches present in config override the default either way. Only an absent key uses it.
        assertFalse(Config.isSwitchEnabled("YSDK_DEBUG", true));
        assertTrue(Config.isSwitchEnabled("YSDK_MSG_BOX_SWITCH", false));
        assertTrue(Config.isSwitchEnabled("NO_SUCH_KEY", true));
    }

    @Test
    public void channelComesFromApkCommentThenAssetThenDefault() throws Exception {
        ChannelActivity channelActivity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        File apk = File.createTempFile("game", ".apk");
        // The channel id goes in the zip comment, which is read before the asset.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
            zip.setComment("20000002");
        }
        channelActivity.apkPath = apk.getPath();
        YSDKApi.onCreate(channelActivity);
        ChannelManager.getInstance().updateFromActivity(channelActivity);
        assertEquals("20000002", SdkContext.getInstance().getChannelId());

        // With no comment, the asset gives 10000001. With no assets, the default 00000000 is used.
        channelActivity.apkPath = null;
        ChannelManager.getInstance().updateFromActivity(channelActivity);
        assertEquals("10000001", SdkContext.getInstance().getChannelId());

        channelActivity.noAssets = true;
        ChannelManager.getInstance().updateFromActivity(channelActivity);
        assertEquals("00000000", SdkContext.getInstance().getChannelId());
        // Restores the asset-based channel for later use.
        channelActivity.noAssets = false;
        ChannelManager.getInstance().updateFromActivity(channelActivity);
    }

    @Test
    public void moduleWhoseInitThrowsStaysUnregistered() {
        // A module whose init throws is not kept, so every lookup runs init again and throws. That
        // gives 2 attempts.
        assertThrows(IllegalStateException.class, () -> ModuleManager.getInstance().getModule("bugly"));
        assertThrows(IllegalStateException.class, () -> ModuleManager.getInstance().getModule("bugly"));
        assertEquals(2, BuglyModule.inits);
        assertNull(ModuleManager.getInstance().getModule("share"));
    }

    @Test
    public void selfCheckReportsAWrongSdkUrl() throws Exception {
        // Without a trailing slash the check stays silent. With one, it shows a toast.
        SdkConfig.set("YSDK_URL", "https://ysdktest.qq.com");
        StartupChecker.runStartupChecks();
        assertNull(ShadowToast.getLatestToast());

        SdkConfig.set("YSDK_URL", "https://ysdktest.qq.com/");
        StartupChecker.runStartupChecks();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("the YSDK_URL config is bad"));
        // Puts the URL back for later checks.
        SdkConfig.set("YSDK_URL", "https://ysdk.qq.com");
    }
}
