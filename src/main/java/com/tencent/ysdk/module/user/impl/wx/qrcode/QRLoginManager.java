/*
 * Coordinates one scan-to-login session for its activity. start shows the spinner and asks
 * QRCodeRequester for auth parameters. QRLoginCallback hands them to requestQRCode, which starts
 * the OAuth library, and QRAuthListener feeds its events back to the view and to
 * responseAuthResult. The outcome is delivered by relaunching the app's launch activity with
 * extras, and this activity then finishes. stop blocks late parameters and halts a running auth.
 */
package com.tencent.ysdk.module.user.impl.wx.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

public class QRLoginManager {

	/**
	 * Result code reported for the start event when start itself throws.
	 */
	private final int nativeErrCode = -1000;
	private final String startEventId = "YSDK_User_Login_FirstScanLogin_WX_START";
	private final String scanEventId = "YSDK_User_Login_FirstScanLogin_WX_SCAN";
	private final String resultEventId = "YSDK_User_Login_FirstScanLogin_WX_RESULT";
	private final String apiEventId = "YSDK_User_Login_FirstScanLogin_WX_API_REQUEST";
	/**
	 * Package-visible so QRAuthListener and QRLoginCallback can drive the screen.
	 */
	QRCodeView view;
	private Activity activity;
	private QRCodeRequester requester;
	private IDiffDevOAuth authApi;
	/**
	 * Set by stop and never cleared, so a stopped manager cannot start another auth.
	 */
	private boolean stopped;

	public QRLoginManager(Activity qrActivity) {
		activity = qrActivity;
		view = new QRCodeView(this);
		requester = new QRCodeRequester(this);
	}

	/**
	 * The OAuth instance is created once and reused. Parameters that arrive after stop() start no
	 * auth.
	 */
	final void requestQRCode(String appId, String partnerId, String scope, String noncestr, String timestamp) {
		FileLogger.log("QRCode", "QRAuth requestQRCode");
		if (stopped) {
			return;
		}
		if (authApi == null) {
			authApi = DiffDevOAuthFactory.getDiffDevOAuth();
		}

		// A new listener is registered on each auth call; stop removes all of them.
		authApi.auth(appId, partnerId, scope, noncestr, timestamp, new QRAuthListener(this));

	}

	private void requestQRCodeParam() {
		FileLogger.log("QRCode", "QRAuth requestQRCodeParam");
		requester.requestQRCode(new QRLoginCallback(this));
	}

	public void start() {
		FileLogger.log("QRCode", "QRAuth Start");
		try {
			// The start event is reported with code 0 only if the request is issued without
			// throwing. An exception reports it with the native error code instead.
			view.showLoading();
			requestQRCodeParam();
			reportStat(startEventId, "", 0, "", null, System.currentTimeMillis(), true);
		} catch (Exception e) {
			e.printStackTrace();
			reportStat(startEventId, "", nativeErrCode, "Native Exception", null, System.currentTimeMillis(), true);
		}
	}

	public void responseAuthResult(int errCode, String errStr, String code) {
		FileLogger.log("QRCode", "QRAuth responseAuthResult");
		// The package's launch intent names the target activity. A missing launch intent or class
		// makes the lookup throw; the exception is caught and only printed.
		PackageManager pm = activity.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(activity.getPackageName());

		try {
			Class<?> mainActivityClass = Class.forName(launchIntent.getComponent().getClassName());
			Intent mainActivityIntent = new Intent(activity, mainActivityClass);
			// NEW_TASK with SINGLE_TOP lets an instance already on top receive the extras through
			// onNewIntent instead of a new instance being created.
			mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The extras carry the outcome: callback name, error code and name, a transaction tag
			// and the auth code.
			mainActivityIntent.putExtra("wx_callback", "onResp");
			mainActivityIntent.putExtra("wx_errCode", errCode);
			mainActivityIntent.putExtra("wx_errStr", errStr);
			mainActivityIntent.putExtra("wx_transaction", "YSDKAuthLogin");
			mainActivityIntent.putExtra("wx_code", code);
			reportStat(resultEventId, code, errCode, errStr, null, System.currentTimeMillis(), true);
			activity.startActivity(mainActivityIntent);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Finishing in finally closes the scan screen whether or not the relaunch worked.
			activity.finish();
		}

	}

	protected void reportStat(String event, String errCode, int resultCode, String errMsg, Map extra, long timestamp, boolean sync) {
		// A caller's map is written into directly, and a null map gets a new HashMap. The errCode
		// argument is stored as a string, so null becomes "null".
		Map extraMap = extra != null ? extra : new HashMap();
		try {
			extraMap.put("ticket", "" + errCode);
			extraMap.put("channel", SdkContext.getInstance().getChannelId());
			extraMap.put("offerid", SdkContext.getInstance().getOfferId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		StatReporter.reportEvent(event, resultCode, errMsg, ePlatform.PLATFORM_ID_WX, "", extraMap, timestamp, sync);
	}

	public void stop() {
		FileLogger.log("QRCode", "QRAuth Stop");
		// The flag is set before teardown, so parameters that arrive later start nothing.
		stopped = true;
		if (authApi != null) {
			authApi.stopAuth();
			authApi.removeAllListeners();
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public void responseAuthCancel() {
		FileLogger.log("QRCode", "QRAuth responseAuthCancel");
		PackageManager pm = activity.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(activity.getPackageName());
		try {
			Class<?> mainActivityClass = Class.forName(launchIntent.getComponent().getClassName());
			Intent mainActivityIntent = new Intent(activity, mainActivityClass);
			mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mainActivityIntent.putExtra("wx_callback", "onResp");
			// The extras match responseAuthResult's, but with the library's cancel code and an
			// empty auth code. Here the result event is reported after startActivity, so a failed
			// launch skips the report.
			mainActivityIntent.putExtra("wx_errCode", OAuthErrCode.WechatAuth_Err_Cancel.getCode());
			mainActivityIntent.putExtra("wx_errStr", OAuthErrCode.WechatAuth_Err_Cancel.name());
			mainActivityIntent.putExtra("wx_transaction", "YSDKAuthLogin");
			mainActivityIntent.putExtra("wx_code", "");
			activity.startActivity(mainActivityIntent);
			reportStat(resultEventId, "", OAuthErrCode.WechatAuth_Err_Cancel.getCode(),
					OAuthErrCode.WechatAuth_Err_Cancel.name(), null, System.currentTimeMillis(), true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.finish();
		}

	}

}
