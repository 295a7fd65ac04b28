/*
 * Collects and keeps, as a singleton, the app's channel ID, version name, version code and the
 * current activity's orientation setting. updateFromActivity fills all four in one pass, and until
 * then the getters return the field defaults. The channel ID comes first from ChannelReader on the
 * installed APK file, then from a CHANNEL entry in the assets file channel.ini. Failing both, it
 * falls back to the all-zero default that isChannelDefault recognises.
 */
package com.tencent.ysdk.framework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.ysdk.framework.channel.ChannelReader;
import com.tencent.ysdk.framework.common.OrientationUtil;
import com.tencent.ysdk.framework.verification.VerifyHelper;
import com.tencent.ysdk.libware.apk.ApkUtil;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelManager {

    private static volatile ChannelManager instance;

    private String channelId = "00000000";

    private String channelAlias = "";

    private String channelTag = "";

    private int versionCode = 0;

    /**
     * Stays SENSOR, or its last value, when the activity info lookup in updateFromActivity fails.
     */
    private OrientationUtil sourceType = OrientationUtil.SENSOR;

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: an empty reader result, or an IOException while reading, moves on to channel.ini,
     * and an empty value there too gives "00000000"; a non-empty reader result returns at once
     * without touching the assets.
     */
    private String resolveChannelId(Activity activity) {
        String channel;
        String path = activity.getPackageCodePath();
        try {
            channel = ChannelReader.readChannel(path);
            FileLogger.info("Comment: " + channel);
            if (!StringUtil.isEmpty(channel)) {
                return channel;
            }
        } catch (IOException e) {
            e.printStackTrace();
            FileLogger.error("Read apk file for channelId Error");
        }
        channel = readAssetChannel();
        if (StringUtil.isEmpty(channel)) {
            channel = "00000000";
        }
        return channel;
    }

    private String resolveChannelTag(Activity activity) {
        return ApkUtil.getVersionName(activity, activity.getApplicationContext().getPackageName());
    }

    private int resolveVersionCode(Activity activity) {
        return ApkUtil.getVersionCode(activity, activity.getApplicationContext().getPackageName());
    }

    /**
     * Returns the CHANNEL property of the channel.ini asset, or an empty string when the key is
     * absent or the file can't be opened or read.
     */
    private String readAssetChannel() {
        VerifyHelper.checkChannelFile();

        InputStream inStream = null;
        String channelId = "";
        try {
            // Uses SdkContext's current activity rather than the caller's, so SdkContext.onCreate
            // must have stored it before updateFromActivity runs.
            Activity activity = SdkContext.getInstance().getCurrentActivity();
            inStream = activity.getResources().getAssets().open("channel.ini");
            Properties property = new Properties();
            property.load(inStream);
            channelId = property.getProperty("CHANNEL", "");
        } catch (IOException e) {
            e.printStackTrace();
            FileLogger.info("YSDKGame", "CHANNEL ID ERROR");
            channelId = "";
        } finally {
            // Close errors are only printed, so they never replace the value already read.
            try {
                if (inStream != null)
                    inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return channelId;
    }

    /**
     * Each resolve step reads the package or the APK on its own; only the orientation lookup
     * catches its failure, keeping the earlier sourceType.
     */
    public void updateFromActivity(Activity activity) {
        this.channelId = resolveChannelId(activity);
        this.channelTag = resolveChannelTag(activity);
        this.versionCode = resolveVersionCode(activity);
        // 获取横竖屏设置
        String packageName = SdkContext.getInstance().getAppContext().getPackageName();//活动的包名
        String activityName = activity.getClass().getName();
        try {
            // Looks up this activity's manifest entry, with its meta-data, by package name plus
            // class name.
            ActivityInfo activityInfo = SdkContext.getInstance().getAppContext().getPackageManager().getActivityInfo(new ComponentName(packageName, activityName), PackageManager.GET_META_DATA);
            sourceType = OrientationUtil.fromActivityInfo(activityInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * For example, "" and "00000000" give true, while any other ID is logged and gives false.
     */
    protected boolean isChannelDefault(String channelId) {
        if (StringUtil.isEmpty(channelId) || channelId.equals("00000000")) {
            return true;
        } else {
            FileLogger.info("YSDKGame", "reg channel is not default");
            return false;
        }
    }

    /**
     * 获取渠道ID
     */
    protected String getChannelId() {
        return this.channelId;
    }

    protected String getChannelTag() {
        return this.channelTag;
    }

    protected int getVersionCode() {
        return this.versionCode;
    }

    protected OrientationUtil getSourceType() {
        return sourceType;
    }


}
