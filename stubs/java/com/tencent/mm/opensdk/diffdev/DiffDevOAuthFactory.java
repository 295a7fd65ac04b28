// Stand-in for the WeChat sign-in library (com.tencent.mm.opensdk), a sign-in service that is not rebuilt.
// Its QR sign-in plays the phone's part at once: on the main looper it hands over a QR image (a plain black
// square), reports the code scanned, then finishes with the auth code "code_" + noncestr, the fourth
// argument. See README "Stand-ins".
package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

public class DiffDevOAuthFactory {
    private static final IDiffDevOAuth instance = new QrOAuth();

    public static IDiffDevOAuth getDiffDevOAuth() {
        return instance;
    }

    private static final class QrOAuth implements IDiffDevOAuth {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OAuthListener listener;

        @Override
        public boolean auth(String appId, String partnerId, String scope, String noncestr, String timestamp,
                            OAuthListener l) {
            listener = l;
            final String code = "code_" + noncestr;
            Bitmap qr = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            qr.eraseColor(Color.BLACK);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            qr.compress(Bitmap.CompressFormat.PNG, 100, png);
            final byte[] image = png.toByteArray();
            handler.post(() -> {
                if (listener != null) {
                    listener.onAuthGotQrcode("", image);
                }
            });
            handler.post(() -> {
                if (listener != null) {
                    listener.onQrcodeScanned();
                }
            });
            handler.post(() -> {
                if (listener != null) {
                    listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, code);
                }
            });
            return true;
        }

        @Override
        public boolean stopAuth() {
            handler.removeCallbacksAndMessages(null);
            return true;
        }

        @Override
        public void removeAllListeners() {
            listener = null;
        }
    }
}
