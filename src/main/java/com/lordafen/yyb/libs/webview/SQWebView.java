package com.lordafen.yyb.libs.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.lordafen.yyb.libs.SQGameCore;
import com.tencent.smtt.sdk.WebView;

/**
 * The web view that holds the game page.
 */
public class SQWebView extends WebView {
    /**
     * The page's file chooser waiting for a picture.
     */
    public static ValueCallback<Uri> valueCallback;
    public static ValueCallback<Uri[]> valueCallbackV5;

    @SuppressLint("SetJavaScriptEnabled")
    public SQWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                SQGameCore.getInstance().hideProgress();
            }
        });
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
