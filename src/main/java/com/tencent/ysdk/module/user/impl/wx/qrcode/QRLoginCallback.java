package com.tencent.ysdk.module.user.impl.wx.qrcode;

import com.tencent.ysdk.libware.file.FileLogger;

/**
 * Connects the parameter request to QRLoginManager.
 */
class QRLoginCallback implements QRCodeRequester.QRCodeCallback {
	final QRLoginManager m;

	QRLoginCallback(QRLoginManager manager) {
		m = manager;
	}

	@Override
	public void onError(int code, String info) {
		m.view.hideLoading();
		FileLogger.error("QRCode", "ErrCode: " + code + " Err:" + info);
		m.reportStat("YSDK_User_Login_FirstScanLogin_WX_API_REQUEST", "", code, info, null, System.currentTimeMillis(), true);
	}

	@Override
	public void onSuccess(String id, String auth, String partnerId, String timestamp, String signs) {
		m.requestQRCode(id, auth, partnerId, timestamp, signs);
		m.reportStat("YSDK_User_Login_FirstScanLogin_WX_API_REQUEST", "", 0, "", null, System.currentTimeMillis(), true);
	}

}
