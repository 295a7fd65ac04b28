/*
 * Checks the manifest entry of an activity against what the SDK expects: required configChanges
 * flags, the Theme.Translucent.NoTitleBar theme, an orientation equal to SdkContext's source type,
 * and whether an intent resolves to a given class in this app's package. Each check returns false
 * on a mismatch and reports it through reportError, which logs under the YSDK_CHECK tag and also
 * shows a long Toast using the app context; hasActivityDeclared only logs.
 */
package com.tencent.ysdk.module;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.widget.Toast;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.common.OrientationUtil;
import com.tencent.ysdk.libware.file.FileLogger;

import java.util.List;

public abstract class ManifestChecker
{
    protected static boolean checkConfigChanges(ActivityInfo activityInfo, String activityName) {
        boolean passed = true;

        // The required configChanges flags; from API 13 screenSize also has to be declared.
        int requiredChanges = ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_KEYBOARD_HIDDEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            requiredChanges |= ActivityInfo.CONFIG_SCREEN_SIZE;
        }

        // Every required flag must be set; extra flags are fine.
        if ((activityInfo.configChanges & requiredChanges) != requiredChanges) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
                reportError("AndroidMainfest: the configChanges of " + activityName + " must be orientation|keyboardHidden");
            else {
                reportError("AndroidMainfest: the configChanges of " + activityName + " must be orientation|screenSize|keyboardHidden");
            }

            passed = false;
        }

        return passed;
    }

    protected static boolean checkTheme(ActivityInfo activityInfo, String activityName) {
        boolean passed = true;

        // Exact resource id comparison, so a custom theme derived from
        // Theme.Translucent.NoTitleBar still fails.
        if (activityInfo.theme != android.R.style.Theme_Translucent_NoTitleBar) {
            reportError("AndroidMainfest: the theme of " + activityName + " must be Theme.Translucent.NoTitleBar");
            passed = false;
        }

        return passed;
    }

    protected static boolean checkScreenOrientation(ActivityInfo activityInfo, String activityName) {
        boolean passed = true;

        if (OrientationUtil.fromActivityInfo(activityInfo) != SdkContext.getInstance().getSourceType()) {
            reportError("AndroidMainfest: the screenOrientation of " + activityName + " must be same as LauncherActivity");

            passed = false;
        }

        return passed;
    }

    /**
     * Uses MATCH_DEFAULT_ONLY, so only intent filters with the DEFAULT category count; true needs
     * a match in this app's package whose name equals className exactly, so className must be
     * fully qualified.
     */
    public static boolean hasActivityDeclared(Intent intent, String className) {
        boolean hasDeclared = false;
        PackageManager pm = SdkContext.getInstance().getAppContext().getPackageManager();
        if (pm != null) {
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            String packageName = SdkContext.getInstance().getAppContext().getPackageName();
            for (ResolveInfo info : activities) {
                if ((packageName.equals(info.activityInfo.packageName)) && (className.equals(info.activityInfo.name))) {
                    hasDeclared = true;
                    break;
                }
            }

            // A null PackageManager and a missing match both return false, but are reported only
            // in the log, with no Toast.
            if (!hasDeclared)
                FileLogger.error("YSDK_CHECK", "the intent-filter of " + className + " has not be configured correctly");
        }
        else {
            FileLogger.error("YSDK_CHECK", "PackageManager is null, check fail.");
        }
        return hasDeclared;
    }

    public static void reportError(String error) {
        FileLogger.error("YSDK_CHECK", "YSDK Error: " + error);
        Toast.makeText(SdkContext.getInstance().getAppContext(), "YSDK配置自检发现配置错误,请结合日志进一步分析 \nYSDK Error: " + error, Toast.LENGTH_LONG).show();
    }
}
