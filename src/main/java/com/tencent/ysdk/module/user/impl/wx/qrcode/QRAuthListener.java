/*
 * Forwards the OAuth library's scan-login events to the manager: code images and scan notices go
 * to the view, and the final result goes to responseAuthResult.
 */
package com.tencent.ysdk.module.user.impl.wx.qrcode;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.ysdk.libware.file.FileLogger;

class QRAuthListener implements OAuthListener {
	final QRLoginManager manager;

	QRAuthListener(QRLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAuthFinish(OAuthErrCode errCode, String authCode) {
		// The code image is hidden before the result, success or error, is sent back to the launch
		// activity.
		manager.view.resetQrCode();
		manager.responseAuthResult(errCode.getCode(), errCode.name(), authCode);
	}

	@Override
	public void onAuthGotQrcode(String path, byte[] bytes) {
		FileLogger.log("QRCode", "QRCode Path :" + path);
		FileLogger.log("QRCode", "QRCode byte length :" + bytes.length);
		// The image bytes are decoded and shown, then the spinner started by QRLoginManager.start
		// is hidden.
		manager.view.showQrCode(bytes);
		manager.view.hideLoading();
	}

	@Override
	public void onQrcodeScanned() {
		manager.view.showScannedTip();
		manager.reportStat("YSDK_User_Login_FirstScanLogin_WX_SCAN", "", 0, "", null, System.currentTimeMillis(), true);
	}
}
