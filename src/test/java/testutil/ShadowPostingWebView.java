package testutil;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's web view has no page engine. This one acts as a working engine would towards the
 * app: every page it is given finishes loading (the client hears of it), postUrl's page and body
 * are kept as loadUrl's page is, and the view takes the size its layout gives it.
 */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {
    @RealObject
    private WebView realWebView;
    public String lastPostUrl;
    public byte[] lastPostData;

    @Implementation
    protected void loadUrl(String url) {
        // Fires the client's page-load callbacks before the load is recorded.
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url);
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url, headers);
    }

    @Implementation
    protected void postUrl(final String url, byte[] postData) {
        lastPostUrl = url;
        lastPostData = postData;
        // onPageFinished is posted, so the client hears of the page only after the main looper
        // runs. The client is looked up at that point, so one set after postUrl is still told.
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageFinished(realWebView, url);
            }
        });
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Calls View.setFrame directly, so the view takes the size from its layout.
        return reflector(ViewReflector.class, realWebView).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
