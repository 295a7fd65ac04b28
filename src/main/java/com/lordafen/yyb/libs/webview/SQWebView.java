package com.lordafen.yyb.libs.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.lordafen.yyb.libs.SQGameCore;
import com.lordafen.yyb.libs.manager.ActivityResultManager;
import com.lordafen.yyb.libs.utils.Logger;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.io.File;

/**
 * The web view that holds the game page. The page calls the app through SQJavaScriptBridge and
 * GameJsApi, and picks pictures through ImageSelectPopDialog (gallery or camera).
 */
public class SQWebView extends WebView {
    /**
     * The page's file chooser waiting for a picture.
     */
    public static ValueCallback<Uri> valueCallback;
    /**
     * Static, so only the newest chooser is kept; a second chooser replaces the first before the
     * first is answered.
     */
    public static ValueCallback<Uri[]> valueCallbackV5;

    /**
     * Lets the page call GameJsApi, whose methods take a JSONObject: GameJsApi.call(name, json)
     * returns the method's result as text, or null.
     */
    public static class JsCall {
        final GameJsApi api;

        JsCall(GameJsApi api) {
            this.api = api;
        }

        /**
         * The page calls this on the web view's JavaScript thread, not the UI thread.
         */
        @JavascriptInterface
        public String call(String method, String json) {
            try {
                // Only public GameJsApi methods taking exactly one JSONObject can be reached. A
                // null json passes null; an unknown name or bad JSON returns null to the page.
                Object result = GameJsApi.class.getMethod(method, JSONObject.class)
                        .invoke(api, json == null ? null : new JSONObject(json));
                return result == null ? null : result.toString();
            } catch (Exception e) {
                Logger.e("GameJsApi." + method + " failed: " + e);
                return null;
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public SQWebView(final Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(new SQJavaScriptBridge(context, this), "SQJavaScriptBridge");
        // context must be an Activity, or the cast throws here.
        addJavascriptInterface(new JsCall(new GameJsApi((Activity) context)), "GameJsApi");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page hides the loading dialog from SQGameCore.showProgress.
                SQGameCore.getInstance().hideProgress();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // Returning true below means this callback must be answered later; the page waits
                // until then.
                valueCallbackV5 = callback;
                new ImageSelectPopDialog((Activity) context, new ImageSelectPopDialog.OnItemClickListener() {
                    @Override
                    public void selectPic() {
                        ((Activity) context).startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                    }

                    @Override
                    public void takePic() {
                        takePicture((Activity) context);
                    }
                }).show(SQWebView.this);
                return true;
            }
        });
    }

    private static void takePicture(Activity activity) {
        // The millisecond time gives each shot a new file name.
        File picture = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "yyb_" + System.currentTimeMillis() + ".jpg");
        // The path is kept so the picture can be found after the camera returns.
        ActivityResultManager.getInstance().setTakePicUri(picture.getAbsolutePath());
        // From Android 7 a file Uri given to another app throws, so a FileProvider content Uri is
        // used, and its authority must match the manifest's provider.
        Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".yyb.fileprovider", picture)
                : Uri.fromFile(picture);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The camera answers under 101, the gallery under 100.
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Without a body the page is loaded with a plain GET.
     */
    @Override
    public void postUrl(String url, byte[] postData) {
        if (postData == null) {
            loadUrl(url);
        } else {
            super.postUrl(url, postData);
        }
    }
}
