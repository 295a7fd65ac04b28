/*
 * Runs an authorisation flow for the host app. auth reads the stored token on a worker thread: if
 * the token and its device-bound hash agree, requestAuth sends it to the server; otherwise
 * checkAuth verifies that a fixed companion package is installed, recent enough and signed, then
 * shows a dialog that starts external authorisation. The result comes back as an intent through
 * handler, which stores the new token and account and repeats the server request. Failures go
 * through handleAuthError to an error dialog whose retry re-enters auth, while declining or
 * cancelling ends the process. Success reaches the listener on the main thread.
 */
package com.tencent.qqdownloader.pay.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqdownloader.pay.core.ParamKeys;
import com.tencent.qqdownloader.pay.core.PayAuthStore;
import com.tencent.qqdownloader.pay.core.TaskExecutor;
import com.tencent.qqdownloader.pay.http.HttpRequest;
import com.tencent.qqdownloader.pay.model.AuthResponse;
import com.tencent.qqdownloader.pay.ui.AuthDialog;
import com.tencent.qqdownloader.pay.utils.Logger2;
import com.tencent.qqdownloader.pay.utils.VersionUtil;

import org.json.JSONObject;

class ApiImpl implements IQQDownloaderApi {
    /**
     * Key and version come from manifest meta-data in readMetaData and keep these defaults when
     * the meta-data is absent.
     */
    String authKey = "";
    private int authKeyVersion = 0;
    Context context;
    /**
     * Set by auth and read by handler, so an intent that arrives before any auth call is ignored.
     */
    AuthListener listener = null;

    public ApiImpl(Context context) {
        this.context = context;
        readMetaData();
    }

    private void readMetaData() {
        ApplicationInfo applicationInfo;
        try {
            // Flag 128 requests manifest meta-data, which the next lines read.
            applicationInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = null;
        }
        if (!(applicationInfo == null || applicationInfo.metaData == null)) {
            // Bundle.getString returns null for a missing key, so authKey can become null here
            // even though it starts empty.
            this.authKey = applicationInfo.metaData.getString("YSDK_AUTH_KEY");
            this.authKeyVersion = applicationInfo.metaData.getInt("YSDK_AUTH_KEY_VERSION");
        }
    }

    /**
     * Runs on the calling thread; only the dialog is posted to the main looper. Codes -1, -3 and
     * -2 are produced locally: package missing, version too old, or no signatures.
     */
    final void checkAuth(final AuthListener authListener) {
        PackageInfo packageInfo = PayAuthStore.getPackageInfo2(this.context, "com.tencent.android.qqdownloader", 64);
        if (packageInfo == null) {
            handleAuthError(authListener, -1);
        } else if (packageInfo.versionCode < VersionUtil.getMinVersionCode() && !VersionUtil.isAuthSupported(this.context)) {
            handleAuthError(authListener, -3);
        } else if (packageInfo.signatures == null) {
            handleAuthError(authListener, -2);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AuthDialog authDialog = new AuthDialog(ApiImpl.this.context);
                    authDialog.setDialogListener(new AuthDialog.DialogListener() {
                        @Override
                        public void onPositive() {
                            // The flow resumes only when a result intent reaches handler.
                            VersionUtil.startAuth(ApiImpl.this.context);
                        }

                        @Override
                        public void onNegative() {
                            System.exit(0);
                        }
                    });
                    authDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            System.exit(0);
                        }
                    });
                    authDialog.show();
                    authDialog.setTitle("本应用需要最新版应用宝获取版权认证");
                    authDialog.setButtonText("去认证");
                }
            });
        }
    }

    /**
     * Codes -105 and -108 overwrite the stored token with an empty one, which also stores an empty
     * hash, so the next auth takes the checkAuth path. Code -106 shows no dialog and re-runs
     * checkAuth on the current thread.
     */
    private void handleAuthError(final AuthListener authListener, final int i) {
        Logger2.log("api.impl", "Auth failed:" + i);
        if (i == -105 || i == -108) {
            PayAuthStore.verifyAndSaveToken(this.context, "");
        }
        if (i == -106) {
            checkAuth(authListener);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ApiImpl.this.showErrorDialog(authListener, i);
                }
            });
        }
    }

    private void requestAuth(String str, final AuthListener authListener) {
        // The current time in milliseconds is the request's random value and is also handed to
        // AuthResponse, together with authKey, when the reply is parsed.
        final String valueOf = String.valueOf(System.currentTimeMillis());
        HttpRequest.Builder.create(this.context).addParam("token", str).setRandom(valueOf).setKey(this.authKey).setKeyVersion(this.authKeyVersion).setListener(new HttpRequest.Listener() {
            @Override
            public void onError(int i) {
                ApiImpl.this.handleAuthError(authListener, i);
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                AuthResponse authResponse = new AuthResponse(jSONObject, valueOf, ApiImpl.this.authKey);
                // A non-success reply routes its retCode through handleAuthError; for example,
                // -106 re-runs checkAuth instead of showing a dialog.
                if (!authResponse.isSuccess()) {
                    ApiImpl.this.handleAuthError(authListener, authResponse.getRetCode());
                } else {
                    ApiImpl.this.notifySuccess(authListener);
                }
            }
        }).build().send();
    }

    final void openDownloadPage() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://a.app.qq.com/o/ysdk_auth_downyyb"));
        this.context.startActivity(intent);
    }

    final void notifySuccess(final AuthListener authListener) {
        // A null listener is allowed, and success is then dropped.
        if (authListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    authListener.onAuthSuceed();
                }
            });
        }
    }

    /**
     * Builds a dialog, so it runs on the main thread, where handleAuthError posts it. Codes -1, -2
     * and -3 offer the download page and then exit; any other code offers a retry through auth.
     */
    final void showErrorDialog(final AuthListener authListener, int i) {
        AuthDialog authDialog = new AuthDialog(this.context);
        authDialog.show();
        if (i == -1 || i == -3 || i == -2) {
            if (i == -1) {
                authDialog.setTitle("本应用需要最新版应用宝服务支持");
                authDialog.setButtonText("去下载");
            } else {
                authDialog.setTitle("本应用需要最新版应用宝获取权限");
                authDialog.setButtonText("更新应用宝");
            }
            authDialog.setDialogListener(new AuthDialog.DialogListener() {
                @Override
                public void onPositive() {
                    ApiImpl.this.openDownloadPage();
                    System.exit(0);
                }

                @Override
                public void onNegative() {
                    System.exit(0);
                }
            });
        } else {
            // For -107 a message is set instead of button text.
            if (i == -107) {
                authDialog.setTitle("认证失败");
                authDialog.setMessage("该账号绑定设备已超过上限（5台）");
            } else {
                authDialog.setTitle("认证失败(" + String.valueOf(i) + ")");
                authDialog.setButtonText("重试");
            }
            authDialog.setDialogListener(new AuthDialog.DialogListener() {
                @Override
                public void onPositive() {
                    // Retry restarts the whole flow, including the stored-token check.
                    ApiImpl.this.auth(authListener);
                }

                @Override
                public void onNegative() {
                    System.exit(0);
                }
            });
        }
        // Cancelling any error dialog exits the process, the same as the negative button.
        authDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                System.exit(0);
            }
        });
    }

    @Override
    public void auth(final AuthListener authListener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String storedToken = PayAuthStore.getStoredToken(ApiImpl.this.context);
                String storedHash = PayAuthStore.getStoredHash(ApiImpl.this.context);
                String computeHash = PayAuthStore.computeHash(ApiImpl.this.context, storedToken);
                // Stored before branching so that handler can reuse this listener for the result
                // intent.
                ApiImpl.this.listener = authListener;
                if (TextUtils.isEmpty(storedToken) || TextUtils.isEmpty(storedHash) || TextUtils.isEmpty(computeHash) || !storedHash.equals(computeHash)) {
                    ApiImpl.this.checkAuth(authListener);
                } else {
                    ApiImpl.this.requestAuth(storedToken, authListener);
                }
            }
        });
    }

    @Override
    public void handler(final Intent intent) {
        // Intents that arrive before auth has set a listener, and null intents, are dropped.
        if (this.listener != null && intent != null) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // A missing return code defaults to -4, which leads to the generic failure
                    // dialog with retry.
                    int intExtra = intent.getIntExtra(ParamKeys.retCodeKey, -4);
                    if (intExtra == 0) {
                        String stringExtra = intent.getStringExtra(ParamKeys.tokenKey);
                        // The token is saved with its device hash before the server request, so a
                        // later auth can send it directly without checkAuth.
                        PayAuthStore.verifyAndSaveToken(ApiImpl.this.context, stringExtra);
                        String stringExtra2 = intent.getStringExtra(ParamKeys.accountKey);
                        PayAuthStore.saveAuthKey(ApiImpl.this.context, stringExtra2);
                        ApiImpl.this.requestAuth(stringExtra, ApiImpl.this.listener);
                        return;
                    }
                    ApiImpl.this.handleAuthError(ApiImpl.this.listener, intExtra);
                }
            });
        }
    }

    @Override
    public void setDebug(boolean z) {
        // Only switches the endpoint that PayAuthStore.getAuthUrl returns.
        PayAuthStore.setDebugEnabled(z);
    }
}
