/*
 * Runs the test-mode startup checks: it reports each permission from a fixed list that the package
 * doesn't request, then checks the launcher activity's configChanges and launchMode and whether
 * the YSDK_URL config entry is one of two allowed hosts. Every problem goes through reportError
 * rather than being thrown, so later checks still run.
 */
package com.tencent.ysdk.module;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.config.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartupChecker extends ManifestChecker {
	public static void runStartupChecks() {
		checkPermissions();
		checkLaunchActivity();
	}

	private static void checkPermissions() {
		String[] permissionsRequired = { "android.permission.ACCESS_FINE_LOCATION",
				"android.permission.GET_TASKS", "android.permission.RESTART_PACKAGES",
				"android.permission.SYSTEM_ALERT_WINDOW" };

		PackageManager pm = SdkContext.getInstance().getAppContext().getPackageManager();
		String packageName = SdkContext.getInstance().getAppContext().getPackageName();
		try {
			// A null requestedPermissions array would throw here.
			List acquiredPermissions = Arrays.asList(pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions);

			// Exact string match, so each of the four names must appear verbatim in the requested
			// permissions.
			for (int i = 0; i < permissionsRequired.length; i++)
				if (!acquiredPermissions.contains(permissionsRequired[i]))
					reportError("Missing Android Permission " + permissionsRequired[i]);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			reportError("Check Permission:PackageManager.NameNotFoundException");
		}
	}

	private static void checkLaunchActivity() {
		PackageManager pm = SdkContext.getInstance().getAppContext().getPackageManager();

		String packageName = SdkContext.getInstance().getAppContext().getPackageName();
		Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
		try {
			String activityName = launchIntent.getComponent().getClassName();
			ComponentName cn = new ComponentName(packageName, activityName);
			ActivityInfo activityInfo = SdkContext.getInstance().getAppContext()
					.getPackageManager()
					.getActivityInfo(cn, PackageManager.GET_META_DATA);
			// A configChanges failure gives two reports, the specific one from checkConfigChanges
			// and this one.
			if (!checkConfigChanges(activityInfo, activityName)) {
				reportError("AndroidMainfest: the ScreenOrientation of " + activityName + " is bad");
			}

			// launchMode is shown as its int constant, for example 0 for standard.
			if (activityInfo.launchMode != ActivityInfo.LAUNCH_SINGLE_TOP)
				reportError("AndroidMainfest: the launchMode of " + activityName + " should be singleTop, now is:" + activityInfo.launchMode);
		}
		catch (PackageManager.NameNotFoundException e) {
			// A missing activity is only printed, and the URL check below still runs.
			e.printStackTrace();
		}

		String url = Config.readConfig("YSDK_URL", "");
		ArrayList urlList = new ArrayList();
		urlList.add("https://ysdktest.qq.com");
		urlList.add("https://ysdk.qq.com");
		if (!urlList.contains(url)) {
			reportError("ysdkconf.ini: the YSDK_URL config is bad, u are usring:" + url);
		}
	}
}
