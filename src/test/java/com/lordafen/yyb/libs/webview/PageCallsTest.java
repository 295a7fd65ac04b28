package com.lordafen.yyb.libs.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.lordafen.yyb.GameActivity;
import com.lordafen.yyb.PayActivity;
import com.lordafen.yyb.R;
import com.lordafen.yyb.libs.SQGameCore;
import com.lordafen.yyb.libs.utils.ApplicationPrefUtils;
import com.lordafen.yyb.libs.utils.CommonUtils;
import com.lordafen.yyb.libs.utils.DBUtils;
import com.lordafen.yyb.libs.utils.MD5Util;
import com.lordafen.yyb.libs.views.AccountImageDialog;
import com.lordafen.yyb.libs.views.LoginSelectDialog;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import testutil.Loopers;
import testutil.Screens;
import testutil.ShadowPostingWebView;

@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {

    /** The system's picture library, as the gallery answers it: one picture at a file path. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set by the test before the provider is registered. Every query answers one row with this
         * path, whatever the URI.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private GameActivity game;

    @After
    public void endGame() {
        SQGameCore.getInstance().destroy();
    }

    /** Starts the game on the switched entry; the page is open. */
    private SQWebView.JsCall openPage() {
        StubServer.cglog = "1";
        StubServer.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Loopers.until(() -> game.gameWebView != null);
        // The page's calls go through the interface registered as "GameJsApi".
        return (SQWebView.JsCall) shadowOf(game.gameWebView).getJavascriptInterface("GameJsApi");
    }

    private String pref(String key) {
        return ApplicationPrefUtils.getString(game, "YYBDATA", key, null);
    }

    @Test
    public void A5_pageServicesThroughGameJsApi() throws Exception {
        SQWebView.JsCall page = openPage();
        // Each synced field lands in the YYBDATA prefs. A later token sync replaces only the
        // token.
        page.call("sdkSyncAccount", "{\"account\":\"acc1\",\"uid\":\"u1\",\"token\":\"t1\"}");
        assertEquals("acc1", pref("account"));
        assertEquals("u1", pref("uid"));
        assertEquals("t1", pref("token"));
        page.call("sdkSyncToken", "{\"token\":\"t2\"}");
        assertEquals("t2", pref("token"));

        assertEquals("com.tencent.tmgp.lycjbt", new JSONObject(page.call("sdkGetAppInfo", "{}")).getString("SUB_GAME_ID"));
        assertFalse(page.call("sdkGetDeviceInfo", "{}").isEmpty());

        page.call("sdkToast", "{\"msg\":\"hello\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are trimmed before the text reaches the clipboard.
        page.call("sdkCopy", "{\"msg\":\" code-1 \"}");
        assertEquals("code-1", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // A tel: URL goes to the system as a VIEW intent. The https pay URL with ishidden opens
        // PayActivity with isHidden set.
        page.call("sdkOpenView", "{\"url\":\"tel:10086\"}");
        Intent call = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        page.call("sdkOpenView", "{\"url\":\"https://gameapp.example/pay\",\"ishidden\":true}");
        Intent pay = shadowOf(game).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isHidden", false));

        // open 0 silences the SQGame tag. Logs are cleared afterwards so only the quiet toast
        // counts, then logging is switched back on.
        page.call("sdkLogSetting", "{\"open\":0,\"level\":3}");
        ShadowLog.clear();
        page.call("sdkToast", "{\"msg\":\"quiet\"}");
        assertTrue(ShadowLog.getLogsForTag("SQGame").isEmpty());
        page.call("sdkLogSetting", "{\"open\":1,\"level\":3}");

        page.call("sdkReload", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(game.gameWebView).getReloadInvocations());

        // A package with no launcher activity cannot be opened, so openApp reports false.
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.example.nolauncher";
        shadowOf(game.getPackageManager()).installPackage(noLauncher);
        assertFalse(CommonUtils.openApp(game, "com.example.nolauncher"));

        // Changing account blanks account and token. The reload that follows carries empty account
        // and passport.
        page.call("sdkChangeAccount", "{}");
        assertEquals("", pref("account"));
        assertEquals("", pref("token"));
        // The reload comes later, so a second of idle is needed before reading the URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Uri reloaded = Uri.parse(shadowOf(game.gameWebView).getLastLoadedUrl());
        assertEquals("", reloaded.getQueryParameter("account"));
        assertEquals("", reloaded.getQueryParameter("passport"));
    }

    @Test
    public void A6_accountPictureIsSavedAndReported() {
        SQWebView.JsCall page = openPage();
        // This shows the account dialog, saves a picture and toasts its path after a fixed prefix.
        page.call("sdkGetScreen", "{\"account\":\"acc1\",\"pwd\":\"pw1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AccountImageDialog);
        assertEquals("acc1", ((TextView) dialog.findViewById(R.id.text_save_account_account)).getText().toString());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存:\n"));
        // The path after the prefix must point at a non-empty file.
        assertTrue(new File(toast.substring("图片已保存:\n".length())).length() > 0);
        assertEquals(AccountImageDialog.TIPS_ACCOUNTINFO_SAVE_OK,
                ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText().toString());
    }

    @Test
    public void A7_orderReachesBillingAndReloginAsksAgain() throws Exception {
        // Billing needs the SDK login, so this test starts with cglog "0" instead of openPage.
        StubServer.cglog = "0";
        StubServer server = StubServer.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Screens.awaitDialog(LoginSelectDialog.class, 1).findViewById(R.id.login_by_qq_btn).performClick();
        Loopers.until(() -> game.gameWebView != null && ((ShadowPostingWebView) shadowOf(game.gameWebView)).lastPostUrl != null);
        SQJavaScriptBridge bridge = (SQJavaScriptBridge) shadowOf(game.gameWebView).getJavascriptInterface("SQJavaScriptBridge");
        String openId = new JSONObject(DBUtils.getString(game, "yyb_data", "")).getString("open_id");

        // Logs are cleared so the onPayReady line found below belongs to this order.
        ShadowLog.clear();
        bridge.createOrder("{\"orderNo\":\"o-1\",\"money\":\"6\",\"subject\":\"gems\",\"uid\":\"u1\"}");
        assertEquals("o-1", game.yybOrderInfo.orderNo);
        // The order reaches billing under the logged-in open_id.
        StubServer.Request order = server.await("/pay/get_balance", "openid", openId);
        assertEquals("6", new JSONObject(order.param("order")).getString("money"));
        Loopers.until(() -> ShadowLog.getLogsForTag("SQGame").stream().anyMatch(l -> l.msg.startsWith("onPayReady")));
        String ready = ShadowLog.getLogsForTag("SQGame").stream().filter(l -> l.msg.startsWith("onPayReady")).findFirst().get().msg;
        assertTrue(ready, ready.contains("\"paid\":0") && ready.contains("\"order_no\":\"o-1\""));

        // Code "6" ends the login: the stored record is cleared and the select dialog is shown
        // again.
        bridge.setLoginResult("6", "expired");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", DBUtils.getString(game, "yyb_data", ""));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof LoginSelectDialog && again.isShowing());
        ShadowPostingWebView web = (ShadowPostingWebView) shadowOf(game.gameWebView);
        // lastPostData is reset so the wait below only sees the new post.
        web.lastPostData = null;
        again.findViewById(R.id.login_by_qq_btn).performClick();
        Loopers.until(() -> web.lastPostData != null);
        ViewGroup main = game.findViewById(R.id.sq_yyb_layout_main);
        // The WebView stays under the main layout and after the header image, so it draws above
        // it.
        assertEquals(main, game.gameWebView.getParent());
        assertTrue(main.indexOfChild(game.gameWebView) > main.indexOfChild(game.mImageView));
        // The body starts with the URL-encoded stored record as sqData, then sqInfo.
        assertTrue(new String(web.lastPostData).startsWith(
                "sqData=" + MD5Util.toURLEncoded(DBUtils.getString(game, "yyb_data", "")) + "&sqInfo="));

        bridge.setLoginResult("1", "welcome");
        assertEquals("welcome", ShadowToast.getTextOfLatestToast());
        assertTrue(new JSONObject(bridge.getCollectionData(true)).has("SUB_GAME_ID"));
        bridge.setTransparent(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Transparent mode sets the page alpha to 0.7.
        assertEquals(0.7f, game.gameWebView.getAlpha(), 0.001f);
    }

    @Test
    public void A8_pickedPictureReachesThePageAndCancelAnswersOnce() {
        openPage();
        List<Uri[]> answers = new ArrayList<>();
        // answers::add receives every chooser result. A null entry means no file was chosen.
        shadowOf(game.gameWebView).getWebChromeClient().onShowFileChooser(game.gameWebView, answers::add, null);
        PopupWindow chooser = shadowOf(game.getApplication()).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        assertFalse(chooser.isShowing());
        // Picking a photo closes the popup and asks the gallery with request code 100.
        assertEquals(100, shadowOf(game).getNextStartedActivityForResult().requestCode);

        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/p.jpg");
        MediaProvider.path = picture.getPath();
        // The provider is registered under authority "media" so the content URI below resolves to
        // it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        game.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals(1, answers.size());
        // The page receives the file path from the provider's DATA column, not the content URI.
        assertTrue(answers.get(0)[0].toString().endsWith("/ext/DCIM/p.jpg"));

        shadowOf(game.gameWebView).getWebChromeClient().onShowFileChooser(game.gameWebView, answers::add, null);
        // A cancel on 100 answers null once. Code 101 adds nothing, so there are two answers in
        // total.
        game.onActivityResult(100, Activity.RESULT_CANCELED, null);
        game.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void pageCallErrorPaths() {
        SQWebView.JsCall page = openPage();
        int toasts = ShadowToast.shownToastCount();
        // An empty message shows no toast.
        page.call("sdkToast", "{\"msg\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        SQJavaScriptBridge bridge = (SQJavaScriptBridge) shadowOf(game.gameWebView).getJavascriptInterface("SQJavaScriptBridge");
        // Text that is not JSON still sends a balance request.
        bridge.createOrder("not json");
        StubServer.start().await("/pay/get_balance", "openid", null);
    }
}
