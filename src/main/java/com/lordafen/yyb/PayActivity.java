package com.lordafen.yyb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;

import com.lordafen.yyb.libs.utils.Logger;
import com.lordafen.yyb.libs.webview.IWebUrl;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a page of the game ("data" extra) in its own screen, sent with RequestReferer as its
 * Referer. With "isHidden" the page loads out of sight; links to apps (tel:, weixin:, ...) go to
 * the system.
 */
public class PayActivity extends Activity implements IWebUrl {
    public static String RequestReferer = "";
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("data");
        // Without a "data" extra the screen closes at once, before any web view is built.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Only http and https pages load in this web view; returning true for any other
                // scheme stops the web view from loading it.
                if (url.startsWith(SCHEME_HTTP) || url.startsWith(SCHEME_HTTPS)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Logger.e("no app for " + url);
                }
                return true;
            }
        });
        if (getIntent().getBooleanExtra("isHidden", false)) {
            webView.setVisibility(View.INVISIBLE);
        }
        setContentView(webView);
        Map<String, String> headers = new HashMap<String, String>();
        // An empty RequestReferer falls back to NAME_DEFAULT_REFERER_DOMAIN, so a Referer header
        // is always sent.
        headers.put("Referer", TextUtils.isEmpty(RequestReferer) ? NAME_DEFAULT_REFERER_DOMAIN : RequestReferer);
        webView.loadUrl(url, headers);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's history first; the screen closes only when there is none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
