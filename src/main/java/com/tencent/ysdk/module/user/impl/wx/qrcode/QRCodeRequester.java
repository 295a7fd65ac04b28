/*
 * Fetches the parameters the scan auth needs. It builds an AuthRequest from the configured app
 * ids, a fixed scope list, a random nonce and a timestamp in seconds, and runs it through
 * RequestManager. The result goes to the QRCodeCallback given to the latest requestQRCode call.
 */
package com.tencent.ysdk.module.user.impl.wx.qrcode;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.user.impl.wx.request.AuthRequest;
import com.tencent.ysdk.module.user.impl.wx.request.AuthResponse;

import java.security.SecureRandom;

public class QRCodeRequester {

	private QRLoginManager manager;
	private QRCodeCallback callback;

	public QRCodeRequester(QRLoginManager manager) {
		this.manager = manager;
	}

	public void requestQRCode(QRCodeCallback cb) {
		// The callback is held in a field. A second call before the first response arrives
		// replaces it, so both responses reach the newer callback.
		callback = cb;
		String wx_appId = SdkContext.getInstance().getWxAppId();
		String qq_appId = SdkContext.getInstance().getQqAppId();
		String scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
		// The nonce is a signed random long in decimal and may begin with a minus sign. The
		// timestamp is in whole seconds: 12345678 ms becomes "12345".
		String nonce = String.valueOf(new SecureRandom().nextLong());
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		RequestCallback authCallback = new QRAuthCallback();
		AuthRequest selfRequest = new AuthRequest(wx_appId, qq_appId, scope, nonce, timestamp, authCallback);
		RequestManager.getInstance().execute(selfRequest);
	}

	private class QRAuthCallback implements RequestCallback {

		private QRAuthCallback() {
		}

		public void handleResponse(AuthResponse authRet) {
			FileLogger.log("QRCode", authRet.toString());
			// A retCode of 0 selects onSuccess. Any other value passes the response's errCode and
			// errMsg to onError.
			if (authRet.retCode == 0) {
				callback.onSuccess(authRet.openId, authRet.accessToken, authRet.refreshToken, authRet.expiresIn,
						authRet.scope);
			} else {
				callback.onError(authRet.errCode, authRet.errMsg);
			}
		}

		@Override
		public void onResponse(Object response) {
			// The cast assumes RequestManager delivers an AuthResponse for this request.
			handleResponse((AuthResponse) response);
		}
	}

	public interface QRCodeCallback {

		void onError(int code, String msg);

		void onSuccess(String openId, String token, String refreshToken, String expires, String scope);

	}
}
