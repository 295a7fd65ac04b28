// Stand-in for the X5 browser library's CookieManager (com.tencent.smtt.sdk): hands on to the platform's
// android.webkit.CookieManager. See README "Stand-ins".
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager instance = new CookieManager();

    public static CookieManager getInstance() {
        return instance;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void removeSessionCookie() {
        android.webkit.CookieManager.getInstance().removeSessionCookies(null);
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
