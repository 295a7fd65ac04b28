/*
 * Connects the parameter request to the OAuth step. Success starts the scan auth through the
 * manager, failure hides the spinner, and both outcomes are reported under the API request event.
 */
package com.tencent.ysdk.module.user.impl.wx.qrcode;

import com.tencent.ysdk.libware.file.FileLogger;

class QRLoginCallback implements QRCodeRequester.QRCodeCallback {
	final QRLoginManager manager;

	QRLoginCallback(QRLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onError(int code, String info) {
		manager.view.hideLoading();
		FileLogger.error("QRCode", "ErrCode: " + code + " Err:" + info);
		manager.reportStat("YSDK_User_Login_FirstScanLogin_WX_API_REQUEST", "", code, info, null, System.currentTimeMillis(), true);
	}

	@Override
	public void onSuccess(String id, String auth, String partnerId, String timestamp, String signs) {
		// The five strings are passed on to requestQRCode in the order received.
		manager.requestQRCode(id, auth, partnerId, timestamp, signs);
		manager.reportStat("YSDK_User_Login_FirstScanLogin_WX_API_REQUEST", "", 0, "", null, System.currentTimeMillis(), true);
	}

}
