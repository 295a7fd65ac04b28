package com.lordafen.yyb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lordafen.yyb.libs.utils.ApplicationPrefUtils;
import com.lordafen.yyb.libs.views.LoginSelectDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.StubServer;
import testutil.Loopers;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class GameStartOfflineTest {

    @Test
    public void A3_offlineFirstStartTakesTheSwitchedPath() {
        // Set before start, so the first start request already gets the down answer.
        StubServer.cglog = "down";
        StubServer.start();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The web view is created later, so the test waits for it.
        Loopers.until(() -> game.gameWebView != null);
        // Nothing stored yet: the page URL is built from empty values.
        assertTrue(shadowOf(game.gameWebView).getLastLoadedUrl().startsWith("?tj_version=1&game_id=&"));
    }

    @Test
    public void offlineStartWithStoredSdkAnswerShowsTheLogin() {
        StubServer.cglog = "down";
        StubServer.start();
        // With IF_SWITCH stored as 0, the offline start shows the login choice instead of the
        // switched path.
        ApplicationPrefUtils.setString(RuntimeEnvironment.getApplication(), "YYBDATA", "IF_SWITCH", "0");
        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(Screens.awaitDialog(LoginSelectDialog.class, 1).isShowing());
    }
}
