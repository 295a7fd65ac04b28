package com.tencent.ysdk.module.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.thread.ThreadPool;
import com.tencent.ysdk.module.user.impl.AutoLoginTask;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import stub.StubServer;
import testutil.Loopers;
import testutil.SdkConfig;

/**
 * Tests the auto-login timer and how its configured intervals are read.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    /** Reads the intervals in the order TimerTaskManager does. */
    static class Intervals extends AutoLoginTask {
        int[] read() {
            int period = getLoginInterval();
            return new int[] {period, getNextLoginInterval()};
        }
    }

    /**
     * Each auto-login writes this line to the YSDK_USER log once.
     */
    private static long autoLogins() {
        return ShadowLog.getLogsForTag("YSDK_USER").stream().filter(l -> l.msg.equals("QQ loginWithLocalRecord")).count();
    }

    @Test
    public void S5_autoLoginRunsOnItsInterval() {
        StubServer.start();
        YSDKApi.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
        YSDKApi.login(ePlatform.QQ);
        Loopers.until(() -> YSDKApi.getLoginRecord().ret == 0);

        // The timer runs on the main looper, but the login runs on worker looper 1, so both
        // loopers have to be run.
        Looper worker = ThreadPool.getInstance().getLooper(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(worker).idle();
        assertEquals(1, autoLogins());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        shadowOf(worker).idle();
        assertEquals(2, autoLogins());
    }

    @Test
    public void autoLoginIntervalsAreClamped() throws Exception {
        // Each row is: configured login interval, configured next interval, expected login
        // interval, expected next interval. For example, 120 reads as 90 and 5 reads as 10.
        int[][] cases = {{120, 5, 90, 5}, {5, 3, 10, 3}, {30, 20, 30, 10}, {30, 0, 30, 1}, {30, 40, 30, 15}};
        for (int[] c : cases) {
            SdkConfig.set("YSDK_LOGIN_INTERVAL", String.valueOf(c[0]));
            SdkConfig.set("YSDK_NEXT_LOGIN_INTERVAL", String.valueOf(c[1]));
            int[] read = new Intervals().read();
            assertEquals(c[2], read[0]);
            assertEquals(c[3], read[1]);
        }
        // A value that is not a number reads as 30.
        SdkConfig.set("YSDK_LOGIN_INTERVAL", "abc");
        assertEquals(30, new AutoLoginTask().getLoginInterval());
    }
}
