package com.lordafen.yyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.lordafen.yyb.libs.utils.HttpEntity;
import com.lordafen.yyb.libs.webview.WebViewActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    private GameActivity game;

    @Before
    public void launch() {
        // Set before start, so the stub gives this answer from the first request.
        StubServer.cglog = "0";
        StubServer.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Depth-first search of the view tree. Returns the first WebView found, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void A4_backShowsExitDialogAndStayKeepsTheGame() {
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-thread work so the dismissal takes effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void A9_pagesOpenInTheirOwnScreens() {
        game.loadUrl(game, "https://gameapp.example/h5/notice", "Notice", null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView pageView = findWebView(page.getWindow().getDecorView());
        assertEquals("https://gameapp.example/h5/notice", shadowOf(pageView).getLastLoadedUrl());

        // RequestReferer is static and becomes the Referer header, so it is reset below.
        PayActivity.RequestReferer = "https://gameapp.example/";
        game.startPayActivity("https://gameapp.example/pay?order=1", true);
        intent = shadowOf(game).getNextStartedActivity();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        WebView payView = findWebView(pay.getWindow().getDecorView());
        assertEquals(View.INVISIBLE, payView.getVisibility());
        assertEquals("https://gameapp.example/pay?order=1", shadowOf(payView).getLastLoadedUrl());
        assertEquals("https://gameapp.example/", shadowOf(payView).getLastAdditionalHttpHeaders().get("Referer"));

        // With an empty RequestReferer, the pay page falls back to the default Referer.
        PayActivity.RequestReferer = "";
        // The same intent is reused with isHidden false, which makes the pay page visible.
        intent.putExtra("isHidden", false);
        payView = findWebView(Robolectric.buildActivity(PayActivity.class, intent).setup().get().getWindow().getDecorView());
        assertEquals(View.VISIBLE, payView.getVisibility());
        assertEquals("http://portal.example", shadowOf(payView).getLastAdditionalHttpHeaders().get("Referer"));

        // Without the data extra, the pay screen finishes at once.
        intent.removeExtra("data");
        assertTrue(Robolectric.buildActivity(PayActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void httpEntityCarriesDeviceFieldsAndRequestValues() throws Exception {
        Bundle request = new Bundle();
        request.putString("GAME_ID", "9");
        request.putInt("COUNT", 3);
        JSONObject entity = new JSONObject(new HttpEntity(request).toString());
        assertEquals("9", entity.getString("GAME_ID"));
        // Only string values are carried over, so the int COUNT comes out empty.
        assertEquals("", entity.getString("COUNT"));
        assertEquals("com.tencent.tmgp.lycjbt", entity.getString("SUB_GAME_ID"));
        assertEquals("2", entity.getString("PACKAGE_VERSION"));
        assertNotNull(entity.getString("LAUNCH_TIME"));
    }
}
