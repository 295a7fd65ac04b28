/*
 * Hosts the scan-to-login screen as a full-screen activity with no title bar. It creates and
 * starts a QRLoginManager in onCreate and stops it in onDestroy, and a back press reports a
 * cancelled auth before closing.
 */
package com.tencent.ysdk.module.user.impl.wx.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.ui.res.ResourceUtil;
import com.tencent.ysdk.module.ManifestChecker;

public class QRActivity extends Activity {

	private QRLoginManager loginManager;

	public QRActivity() {
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. If the start throws,
	 * for example because the activity is not declared in the manifest, the error goes to
	 * ManifestChecker and an error banner is logged instead of rethrowing.
	 */
	public static void start(Context context) {
		try {
			Intent intent = new Intent(context, QRActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			ManifestChecker.reportError("Start Scan for Login Activity error");
			FileLogger.error("QRCode", "******************* 游戏接入过程中请重点关注  *********************");
			FileLogger.error("QRCode", "* 扫码登录Activity未声明，请对照YSDKDemo Mainfest文件中微信接入关于QRActivity的声明");
			FileLogger.error("QRCode", "***************************************************************");
		}
	}

	@Override
	public void onBackPressed() {
		// Cancel goes first: responseAuthCancel relaunches the app's launch activity with a cancel
		// result and finishes this activity.
		loginManager.responseAuthCancel();
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(ResourceUtil.getLayout("com_tencent_ysdk_qr"));

		loginManager = new QRLoginManager(this);
		loginManager.start();
	}

	@Override
	protected void onDestroy() {
		loginManager.stop();
		super.onDestroy();
	}

}
