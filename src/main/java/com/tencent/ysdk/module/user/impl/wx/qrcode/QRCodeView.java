/*
 * Drives the three views of the scan layout: a spinner, the code image and a tip line. The loading
 * and qrShown flags make each show and hide call idempotent. qrShown also gates the tip text, so
 * the scanned tip only appears while a code is on screen.
 */
package com.tencent.ysdk.module.user.impl.wx.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.ysdk.libware.ui.res.ResourceUtil;

public class QRCodeView {

	private QRLoginManager manager;
	private ImageView qrImage;
	private TextView tipsText;
	private ProgressBar progressBar;
	private boolean loading;
	private boolean qrShown;

	public QRCodeView(QRLoginManager qrLoginManager) {
		manager = qrLoginManager;
		// The views are looked up on the manager's activity, so this must be constructed after
		// setContentView has set the scan layout, as QRActivity.onCreate does.
		qrImage = manager.getActivity().findViewById(ResourceUtil.getViewId("com_tencent_ysdk_qrCodeIm"));
		tipsText = manager.getActivity().findViewById(ResourceUtil.getViewId("com_tencent_ysdk_tipsTv"));
		progressBar = manager.getActivity().findViewById(ResourceUtil.getViewId("com_tencent_ysdk_loadingIm"));
	}

	public void showLoading() {
		if (!loading) {
			loading = true;
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void showQrCode(byte[] bytes) {
		// Only the first code is shown; later images are ignored until resetQrCode clears qrShown.
		if (!qrShown) {
			qrImage.setVisibility(View.VISIBLE);
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			qrImage.setImageBitmap(bmp);
			qrShown = true;
			tipsText.setText("请用手机微信扫描二维码登录");
		}
	}

	public void hideLoading() {
		if (loading) {
			loading = false;
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	public void showScannedTip() {
		if (qrShown) {
			tipsText.setText("请在手机上完成授权操作");
		}
	}

	public void resetQrCode() {
		if (qrShown) {
			qrShown = false;
			qrImage.setVisibility(View.INVISIBLE);
			tipsText.setText("");
		}
	}

}
