/*
 * Verifies at runtime that the app declares the WeChat entry activity the way the SDK needs. The
 * class must exist in the package's wxapi subpackage. Its manifest entry must be excluded from
 * recents, exported and singleTop, and its taskAffinity must be the package name plus ".diff". It
 * then builds an intent whose data scheme is the configured WeChat app id and asks the inherited
 * hasActivityDeclared whether the activity matches: first with data only, then with the VIEW
 * action and DEFAULT category added. Each failed check goes to reportWxError, and checking
 * continues, so one call can report several problems.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.ManifestChecker;

/**
 * Checking validation of the WeChat entry activity config
 */

public class WxConfigChecker extends ManifestChecker {
    protected static void checkManifest() {
        Context context = SdkContext.getInstance().getAppContext();
        String pkName = context.getPackageName();
        String activityName = pkName + ".wxapi.WXEntryActivity";
        try {
            // Loading the class comes first, so a missing class yields only the package message
            // and skips every manifest check.
            Class.forName(activityName);
            PackageManager pm = context.getPackageManager();
            ComponentName compname = new ComponentName(pkName, activityName);
            try {
                ActivityInfo info = pm.getActivityInfo(compname, PackageManager.GET_META_DATA);
                // Masking tests only the excludeFromRecents bit, so other flags set on the
                // activity do not affect this check.
                if ((info.flags & ActivityInfo.FLAG_EXCLUDE_FROM_RECENTS) != ActivityInfo.FLAG_EXCLUDE_FROM_RECENTS) {
                    reportWxError("AndroidMainfest: the excludeFromRecents of WXEntryActivity must be true");
                }
                if (!info.exported) {
                    reportWxError("AndroidMainfest: the exported of WXEntryActivity must be true");
                }
                if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TOP) {
                    reportWxError("AndroidMainfest: the launchMode of WXEntryActivity must be singleTop");
                }
                // Example: for package com.example.game, the required taskAffinity is
                // com.example.game.diff.
                if (!info.taskAffinity.equals(pkName + ".diff")) {
                    reportWxError("AndroidMainfest: the taskAffinity of WXEntryActivity must be named as: " + pkName
                            + ".diff");
                }
                Intent intent = new Intent();
                // 利用Uri.parse解析scheme
                intent.setData(Uri.parse(SdkContext.getInstance().getWxAppId() + "://"));
                if (!hasActivityDeclared(intent, activityName)) {
                    reportWxError("wx appid in ysdkconf.ini must be the same as configed in WXEntryActivity, data android:scheme");
                }
                // The same intent is reused, so this second check keeps the scheme data and adds
                // the action and category. If the first check passes but this one fails, the
                // problem lies in the intent filter's action or category.
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                if (!hasActivityDeclared(intent, activityName)) {
                    reportWxError("AndroidMainfest: WXEntryActivity Category Error");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Reaching here means the class exists but the manifest has no entry for it.
                reportWxError("AndroidMainfest: Lack of activity: " + activityName);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            reportWxError(" WXEntryActivity.java must be put into package " + context.getPackageName() + ".wxapi");
        }
    }

    /**
     * Forwards the message to the inherited reportError, then writes two extra YSDK_CHECK lines to
     * the file log for each failure.
     */
    private static void reportWxError(String message) {
        reportError(message);
        FileLogger.log("YSDK_CHECK", "* 注意：YSDK配置检测模块检测到您微信接入相关配置错误,请通过下面的链接检查确认：");
        FileLogger
                .log("YSDK_CHECK",
                        "* http://wiki.open.qq.com/wiki/%E5%BE%AE%E4%BF%A1%E4%B8%8E%E6%89%8BQ%E6%8E%A5%E5%85%A5#3.2_.E5.BE.AE.E4.BF.A1.E6.8E.A5.E5.85.A5AndroidMainfest.E4.BF.AE.E6.94.B9");

    }
}
