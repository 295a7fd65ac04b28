// Stand-in for the X5 browser library's WebView (com.tencent.smtt.sdk), which cannot be had: it hands
// everything on to the platform's android.webkit.WebView. See README "Stand-ins".
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
