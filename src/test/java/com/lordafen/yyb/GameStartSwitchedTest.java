package com.lordafen.yyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.view.DisplayCutout;
import com.lordafen.yyb.libs.SQGameCore;
import com.lordafen.yyb.libs.third.GDTReportManager;
import com.lordafen.yyb.libs.utils.ApplicationPrefUtils;
import com.qq.gdt.action.GDTAction;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import stub.StubServer;
import testutil.Loopers;

@RunWith(RobolectricTestRunner.class)
public class GameStartSwitchedTest {

    /**
     * getInstance() hands out one shared core, so it is destroyed after every test to keep one
     * launch's state out of the next.
     */
    @After
    public void endGame() {
        SQGameCore.getInstance().destroy();
    }

    /**
     * cglog picks the game server's answer: "1" for the switched entry, "0" for SDK login. It is
     * set before the activity is built, because the game asks during setup.
     */
    private GameActivity launch(String cglog) {
        StubServer.cglog = cglog;
        StubServer.start();
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private String pref(String key) {
        return ApplicationPrefUtils.getString(RuntimeEnvironment.getApplication(), "YYBDATA", key, null);
    }

    @Test
    public void A1_switchedEntryLoadsGamePage() {
        StubServer server = StubServer.start();
        GameActivity game = launch("1");
        Loopers.until(() -> game.gameWebView != null);

        assertEquals("1", pref("IF_SWITCH"));
        Uri page = Uri.parse(shadowOf(game.gameWebView).getLastLoadedUrl());
        // The query is cleared so the base address is compared on its own, and each parameter is
        // checked separately below.
        assertEquals("https://gameapp.example/h5/switch", page.buildUpon().clearQuery().build().toString());
        // game_id and gamekey must match what the switch answer stored, not fixed values.
        assertEquals(pref("SWITCH_GAMEID"), page.getQueryParameter("game_id"));
        assertEquals(pref("SWITCH_GAMEKEY"), page.getQueryParameter("gamekey"));
        assertEquals("com.tencent.tmgp.lycjbt", page.getQueryParameter("c_game_id"));
        assertEquals("3", page.getQueryParameter("appstyle"));
        assertEquals("2", page.getQueryParameter("h5version"));
        assertTrue(page.getQueryParameter("data").contains("\"SUB_GAME_ID\":\"com.tencent.tmgp.lycjbt\""));
        // The loading dialog has to be dismissed once the switched page is up.
        Loopers.until(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("com.tencent.tmgp.lycjbt", server.await("/controller/pt.php", "SUB_GAME_ID", null).param("SUB_GAME_ID"));
        assertEquals("com.tencent.tmgp.lycjbt", server.await("/", "a", "apptimerate").param("c_game_id"));
        // Earlier tests in this JVM left reports at the server, so this test waits for its own log line.
        Loopers.until(() -> ShadowLog.getLogsForTag("SQGame").stream()
                .anyMatch(l -> l.msg.startsWith("==request[POST]==\nhttps://datain.sample-data.example/")));
        // The online report can arrive after the other requests, so this polls until one exists.
        Loopers.until(() -> server.last("/api/v1/gn/63/platform/online") != null);
        assertEquals("0", server.last("/api/v1/gn/63/platform/online").param("GAME_SERVER_ID"));
        assertEquals("com.tencent.tmgp.lycjbt", server.last("/api/v1/gn/63/platform/online").param("GAME_ID"));
    }

    @Test
    public void A10_startAndOrderActionsReachTheAdLibrary() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        launch("1");
        assertTrue(GDTAction.calls.contains("init 1100000001"));
        assertTrue(GDTAction.calls.contains("START_APP"));

        GDTReportManager.getInstance().reportGDTPayData();
        GDTReportManager.getInstance().reportGDTPayNumData();
        GDTReportManager.getInstance().reportGDTRegisterData("openid-1");
        // Launch already put calls in the list, so the three reports are read from its end, in the
        // order they were made.
        int n = GDTAction.calls.size();
        assertTrue(GDTAction.calls.get(n - 3).startsWith("PURCHASE "));
        assertTrue(GDTAction.calls.get(n - 2).startsWith("ADD_TO_CART "));
        assertEquals("REGISTER {\"outer_action_id\":\"openid-1\"}", GDTAction.calls.get(n - 1));
    }

    @Test
    public void A10_startReportAsksTheResumedGameForPermission() {
        // Two launches in a row: the start report asks whichever game is resumed, so both
        // activities must have requested a permission.
        GameActivity first = launch("1");
        GameActivity second = launch("1");
        assertNotNull(shadowOf(first).getLastRequestedPermission());
        assertNotNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void A11_notchScreenGetsHeaderAboveFullHeightWebView() {
        // A Xiaomi device with an 80 px top cutout gives an 85 px header. The WebView starts at 85
        // and reaches the bottom of the decor view.
        ShadowBuild.setManufacturer("Xiaomi");
        shadowOf(ShadowDisplay.getDefaultDisplay())
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null));
        GameActivity game = launch("1");
        Loopers.until(() -> game.gameWebView != null);
        // The extra 100 ms lets the header layout finish before the sizes are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(85, game.mImageView.getHeight());
        assertEquals(85, game.gameWebView.getTop());
        assertEquals(game.getWindow().getDecorView().getHeight(), game.gameWebView.getBottom());
    }

    @Test
    public void switchAnswerWithoutDataKeepsTheLoadingScreen() {
        StubServer server = StubServer.start();
        // The answer has code 1 but no data. IF_SWITCH is still stored as "1", but no entry is
        // saved and no page opens.
        GameActivity game = launch("{\"code\":\"1\"}");
        Loopers.until(() -> server.last("/") != null && "1".equals(pref("IF_SWITCH")));
        // One second of idle gives any delayed page load the chance to happen, so its absence
        // means something.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(game.gameWebView);
        assertNull(pref("SWITCH_ENTER"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
