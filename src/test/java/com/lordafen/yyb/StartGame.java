package com.lordafen.yyb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import com.lordafen.yyb.libs.views.LoginSelectDialog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stub.StubServer;
import testutil.Screens;
import testutil.ShadowPostingWebView;

/**
 * The start example (README): starts the server stand-in, launches the game as the launcher would,
 * lets it run for a few seconds and prints what a person would see and what the servers got. On
 * the SDK-login path the player chooses QQ in the login dialog.
 * -Dstub.cglog picks the game server's answer: 1 (switched entry), 0 (SDK login) or down (offline).
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void run() throws Exception {
        // The stub is started before the activity so the game's first requests are answered.
        StubServer server = StubServer.start();
        System.out.println("== game server answers cglog with: " + StubServer.cglog);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        runFor3s();
        // getShownDialogs also lists dismissed dialogs, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog on screen: " + dialog.getClass().getSimpleName() + " "
                        + Screens.texts(dialog.getWindow().getDecorView()));
                if (dialog instanceof LoginSelectDialog) {
                    System.out.println("== the player taps QQ登录");
                    dialog.findViewById(R.id.login_by_qq_btn).performClick();
                    runFor3s();
                }
            }
        }
        // With the server down no page may exist. A switched entry loads by GET and SDK login
        // posts, so both are printed when present.
        if (game.gameWebView != null) {
            ShadowPostingWebView page = (ShadowPostingWebView) shadowOf(game.gameWebView);
            if (page.getLastLoadedUrl() != null) {
                System.out.println("== game page (GET): " + page.getLastLoadedUrl());
            }
            if (page.lastPostUrl != null) {
                System.out.println("== game page (POST): " + page.lastPostUrl + "\n   body: " + new String(page.lastPostData));
            }
        }
        System.out.println("== the servers got:");
        for (StubServer.Request request : server.requests) {
            System.out.println("   " + request);
        }
    }

    /**
     * 30 rounds of 100 ms, about 3 s. Main-looper time is advanced and real time passes, so
     * background threads progress too.
     */
    private static void runFor3s() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
