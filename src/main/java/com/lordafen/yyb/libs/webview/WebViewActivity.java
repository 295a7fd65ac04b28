/*
 * Activity that shows a single URL, passed as the "url" extra, in a full-screen web view,
 * optionally forcing orientation from the pagestyle extra. The web view is created in code and
 * added over the layout named activity_game. Back navigates web history until none is left, then
 * stops and destroys the view and finishes. Activity results are forwarded to
 * ActivityResultManager.
 */
package com.lordafen.yyb.libs.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lordafen.yyb.libs.manager.ActivityResultManager;
import com.lordafen.yyb.libs.utils.AndroidBug5497Workaround;
import com.lordafen.yyb.libs.utils.Logger;
import com.tencent.smtt.sdk.WebView;

/**
 * 外部WEB页面Activity
 *
 */
public class WebViewActivity extends  Activity implements IWebUrl{
    public final static String TAG = "WebViewActivity";
    // webView是最顶层的WebView
    private WebView webView;
    private String url = null;
    private int pagestyle;
    // 跳支付退出标识
    private boolean isGoOutPay = false;
    @SuppressLint({ "SetJavaScriptEnabled" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which leaves orientation unchanged; 1 forces portrait and 0
        // landscape, and the request is made only when it differs from the current one.
        pagestyle = getIntent().getIntExtra(NAME_PAGESTYLE, -1);
        if (pagestyle == 1) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if(pagestyle == 0) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // The layout is looked up by name at run time; getIdentifier returns 0 when the name is
        // not found.
        int layoutId = getResources().getIdentifier("activity_game", "layout",
                getPackageName());
        setContentView(layoutId);
        try{
            // Failures of the keyboard workaround are swallowed so the page still loads.
            AndroidBug5497Workaround.assistActivity(this);//解决键盘弹起遮住输入框问题
        }catch(Exception ex)
        {

        }
        url = getIntent().getStringExtra("url");
        // Without a url the activity finishes before any web view is created, so webView stays
        // null and the null checks in onBackPressed and close cover that case.
        if (TextUtils.isEmpty(url)) {
            finish();
        }else {
            addWebView();
            webView.loadUrl(url);
        }
    }

    private void addWebView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        // The view is sized to the display's pixel width and height rather than left at
        // FILL_PARENT.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        params.height = height;
        params.width = width;
        webView = new WebView(this, null);
        webView.setLayoutParams(params);
        Logger.i("mWebView added");
        this.addContentView(webView, params);
    }


    @Override
    public void onBackPressed() {
        // 当前webview在最上层时，返回按钮使用该webview的goback
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }else {
            close();
        }
    }

    // 关闭窗口
    private void close() {
        // Loading is stopped before destroy, and the view is torn down before finish.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isGoOutPay is set, returning to this activity closes it.
        if(isGoOutPay){
            close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("webview onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultManager.getInstance().process(requestCode, resultCode, data);
    }
}
