package com.lordafen.yyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import com.lordafen.yyb.libs.SQGameCore;
import com.lordafen.yyb.libs.utils.DBUtils;
import com.lordafen.yyb.libs.views.LoginSelectDialog;
import com.lordafen.yyb.libs.views.LoginSwitchDialog;
import com.tencent.tmgp.lycjbt.wxapi.WXEntryActivity;
import com.tencent.ysdk.module.user.impl.wx.WxUserInfo;
import com.tencent.ysdk.module.user.impl.wx.db.WxUserTableModel;
import com.tencent.ysdk.libware.thread.ThreadPool;
import com.tencent.ysdk.module.user.impl.wx.qrcode.QRActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import testutil.Loopers;
import testutil.Screens;
import testutil.ShadowPostingWebView;

@RunWith(RobolectricTestRunner.class)
public class SdkLoginStartTest {

    @After
    public void endGame() {
        SQGameCore.getInstance().destroy();
    }

    /**
     * SDK-login path. The controller is returned so tests can deliver new intents to the running
     * game.
     */
    private ActivityController<GameActivity> launch() {
        StubServer.cglog = "0";
        StubServer.start();
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * View ids are looked up by name in the dialog's own package.
     */
    private static void click(Dialog dialog, String id) {
        int viewId = dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName());
        dialog.findViewById(viewId).performClick();
    }

    /** The page posted after the login: its sqData, the stored login record. */
    private static JSONObject postedRecord(GameActivity game) throws Exception {
        // This waits for a POST, because the login path posts the page rather than loading it by
        // GET.
        Loopers.until(() -> game.gameWebView != null && ((ShadowPostingWebView) shadowOf(game.gameWebView)).lastPostUrl != null);
        ShadowPostingWebView page = (ShadowPostingWebView) shadowOf(game.gameWebView);
        assertEquals("https://gameapp.example/h5/game", page.lastPostUrl);
        // The body is form-encoded. Prefixing "?" lets Uri parse it as a query string.
        Uri body = Uri.parse("?" + new String(page.lastPostData));
        assertTrue(new JSONObject(body.getQueryParameter("sqInfo")).has("SUB_GAME_ID"));
        JSONObject record = new JSONObject(body.getQueryParameter("sqData"));
        // The stored login record must equal the posted sqData exactly.
        assertEquals(record.toString(), DBUtils.getString(game, "yyb_data", ""));
        return record;
    }

    @Test
    public void A2_sdkLoginPostsTheLoginToTheGamePage() throws Exception {
        GameActivity game = launch().get();
        LoginSelectDialog choice = Screens.awaitDialog(LoginSelectDialog.class, 1);
        click(choice, "login_by_qq_btn");
        JSONObject record = postedRecord(game);
        assertEquals(1, record.getInt("platform"));
        assertTrue(record.getString("open_id").startsWith("qq_"));
        assertFalse(choice.isShowing());

        // Restarting the core simulates a second start. With a stored login, the switch banner
        // appears instead of the select dialog, and the same open_id is posted without asking.
        SQGameCore.getInstance().destroy();
        GameActivity again = launch().get();
        LoginSwitchDialog banner = Screens.awaitDialog(LoginSwitchDialog.class, 1);
        assertEquals(record.getString("open_id"), postedRecord(again).getString("open_id"));
        assertFalse(banner.isShowing());
    }

    @Test
    public void S4_wxLoginByQrCode() throws Exception {
        ActivityController<GameActivity> controller = launch();
        click(Screens.awaitDialog(LoginSelectDialog.class, 1), "login_by_wx_btn");

        Intent qrIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), qrIntent.getComponent().getClassName());
        // The QR screen is built from the intent the select dialog started, and it finishes by
        // itself once the scan result is in.
        QRActivity qr = Robolectric.buildActivity(QRActivity.class, qrIntent).setup().get();
        Loopers.until(qr::isFinishing);
        int qrImage = qr.getResources().getIdentifier("com_tencent_ysdk_qrCodeIm", "id", qr.getPackageName());
        ImageView qrView = qr.findViewById(qrImage);
        assertNotNull(qrView.getDrawable());
        // Exact 200 width with at most 300 height: the code image must keep the full width.
        qrView.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(200, qrView.getMeasuredWidth());

        Intent result = shadowOf(qr).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("wx_errCode", -1));
        // The scan result is handed back to the running game as a new intent, the way the system
        // would deliver it.
        controller.newIntent(result);

        JSONObject record = postedRecord(controller.get());
        assertEquals(2, record.getInt("platform"));
        WxUserInfo row = WxUserTableModel.loadLatest();
        assertEquals(record.getString("open_id"), row.open_id);
        assertEquals(record.getString("access_token"), row.accessToken);
        // The wx_code from the result must reach the login server as its code parameter.
        assertEquals(result.getStringExtra("wx_code"), StubServer.start().last("/auth/wx_login").param("code"));
    }

    @Test
    public void backOnTheQrScreenBeforeItsParametersStartsNoSignIn() {
        launch();
        click(Screens.awaitDialog(LoginSelectDialog.class, 1), "login_by_wx_btn");
        Intent qrIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StubServer server = StubServer.start();
        int seen = server.requests.size();
        // The latch blocks ThreadPool looper 1, so the QR screen's background work can only run
        // after back and destroy.
        CountDownLatch hold = new CountDownLatch(1);
        new Handler(ThreadPool.getInstance().getLooper(1)).post(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        ActivityController<QRActivity> qr = Robolectric.buildActivity(QRActivity.class, qrIntent).setup();
        qr.get().onBackPressed();
        qr.destroy();
        hold.countDown();
        // skip(seen) ignores earlier requests. Waiting for the scan-login report shows the held
        // background work has run.
        Loopers.until(() -> server.requests.stream().skip(seen)
                .anyMatch(r -> "YSDK_User_Login_FirstScanLogin_WX_API_REQUEST".equals(r.param("event"))));
        List<Integer> results = new ArrayList<>();
        // Every intent the QR screen started is drained. A cancel (1) must be among them and never
        // a success (0).
        for (Intent started; (started = shadowOf(qr.get()).getNextStartedActivity()) != null; ) {
            results.add(started.getIntExtra("wx_errCode", -1));
        }
        assertTrue(results.contains(1));
        assertFalse(results.contains(0));
    }

    @Test
    public void wxEntryWakeUpIsHandedToTheWxLogin() {
        launch();
        Intent wakeUp = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_callback", "onResp").putExtra("wx_transaction", "YSDKAuthLogin")
                .putExtra("wx_errCode", 0).putExtra("wx_code", "code_entry");
        // The WeChat entry screen hands the wake-up on and finishes at once. Its code must still
        // reach the login server.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wakeUp).setup().get().isFinishing());
        StubServer.start().await("/auth/wx_login", "code", "code_entry");
    }

    @Test
    public void cancelledWxLoginAsksForALoginAgain() {
        ActivityController<GameActivity> controller = launch();
        click(Screens.awaitDialog(LoginSelectDialog.class, 1), "login_by_wx_btn");
        // A cancelled WeChat answer: errCode 1 with an empty code.
        controller.newIntent(new Intent().putExtra("wx_callback", "onResp").putExtra("wx_transaction", "YSDKAuthLogin")
                .putExtra("wx_errCode", 1).putExtra("wx_errStr", "WechatAuth_Err_Cancel").putExtra("wx_code", ""));
        // The select dialog comes back and the error text is toasted.
        assertTrue(Screens.awaitDialog(LoginSelectDialog.class, 2).isShowing());
        assertEquals("WechatAuth_Err_Cancel", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for a cancelled login.
        assertEquals("", DBUtils.getString(controller.get(), "yyb_data", ""));
    }
}
