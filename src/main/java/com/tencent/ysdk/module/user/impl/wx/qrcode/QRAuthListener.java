package com.tencent.ysdk.module.user.impl.wx.qrcode;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.ysdk.libware.file.FileLogger;

class QRAuthListener implements OAuthListener {
	final QRLoginManager m;

	QRAuthListener(QRLoginManager manager) {
		m = manager;
	}

	@Override
	public void onAuthFinish(OAuthErrCode errCode, String authCode) {
		// Clears the QR before forwarding the result. responseAuthResult then finishes the
		// activity whatever the error code.
		m.view.resetQrCode();
		m.responseAuthResult(errCode.getCode(), errCode.name(), authCode);
	}

	@Override
	public void onAuthGotQrcode(String path, byte[] bytes) {
		FileLogger.log("QRCode", "QRCode Path :" + path);
		// bytes must be non-null, or this line throws.
		FileLogger.log("QRCode", "QRCode byte length :" + bytes.length);
		m.view.showQrCode(bytes);
		m.view.hideLoading();
	}

	@Override
	public void onQrcodeScanned() {
		// The tip changes only while a QR is on screen.
		m.view.showScannedTip();
		m.reportStat("YSDK_User_Login_FirstScanLogin_WX_SCAN", "", 0, "", null, System.currentTimeMillis(), true);
	}
}
