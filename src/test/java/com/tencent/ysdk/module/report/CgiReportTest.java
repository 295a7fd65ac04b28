package com.tencent.ysdk.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.framework.request.RequestManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.StubServer;
import testutil.Loopers;

/**
 * Checks that failed requests are reported to /w.cgi in batches, and that a batch the server
 * refuses is sent again later.
 */
@RunWith(RobolectricTestRunner.class)
public class CgiReportTest {
    private StubServer server;

    @Before
    public void startSdk() throws Exception {
        server = StubServer.start();
        YSDKApi.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
        // Gives the SDK's start-up work on other threads half a second, then runs what it posted
        // to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Five failing requests: enough to fill a batch (YSDK_REPORT_CACHE_MAX). */
    private static void fail(String name) {
        for (int i = 0; i < 5; i++) {
            // Nothing serves /s8/ paths, so each request fails, and the report records result code
            // 404.
            RequestManager.getInstance().execute(new BaseRequest("/s8/" + name + i) {
            });
        }
    }

    /**
     * Report bodies are form-encoded, so a path such as /s8/x shows up as %2Fs8%2Fx.
     */
    private long reportsWith(String text) {
        return server.requests.stream().filter(r -> r.path.equals("/w.cgi") && r.body.contains(text)).count();
    }

    @Test
    public void S8_requestsAreReportedInBatches() {
        fail("reported");
        Loopers.until(() -> reportsWith("%2Fs8%2Freported0") > 0);
        StubServer.Request batch = server.requests.stream()
                .filter(r -> r.path.equals("/w.cgi") && r.body.contains("%2Fs8%2Freported0")).findFirst().get();
        // Entries are numbered from 0, so a "4_3" field means the batch holds at least five
        // entries.
        assertNotNull(batch.param("4_3"));
        assertEquals("YOUR_APP_ID", batch.param("appid"));
        assertEquals("YSDK_AND_1.0.0", batch.param("releaseversion"));
        assertEquals("apn,frequency,commandid,resultcode,tmcost,reqsize,rspsize,detail,touin,deviceinfo", batch.param("key"));
        // Other reports can share the batch, so the test searches for the index of reported0.
        int i = 0;
        while (!"/s8/reported0".equals(batch.param(i + "_3"))) {
            i++;
        }
        // Fields are numbered from 1 in the order of the key list: _2 is frequency, _3 commandid,
        // _4 resultcode, _10 deviceinfo.
        assertEquals("404", batch.param(i + "_4"));
        assertEquals("1", batch.param(i + "_2"));
        String device = batch.param(i + "_10");
        assertTrue(device, device.matches("model=.*&os=.*&network=\\w+&sdcard=[01]&wifi=[01]"));
    }

    @Test
    public void failedBatchIsResentWithTheNext() {
        // While /w.cgi is refused, the test waits for at least three refused attempts and for the
        // batch to be kept in the report_cgi preference.
        server.refuse.add("/w.cgi");
        fail("first");
        Loopers.until(() -> reportsWith("%2Fs8%2Ffirst") >= 3
                && RuntimeEnvironment.getApplication().getSharedPreferences("ysdk_report_cache", 0).contains("report_cgi"));
        server.refuse.remove("/w.cgi");
        fail("second");
        // The next batch carries the kept entries along with the new ones.
        Loopers.until(() -> server.requests.stream().anyMatch(r -> r.path.equals("/w.cgi")
                && r.body.contains("%2Fs8%2Fsecond") && r.body.contains("%2Fs8%2Ffirst")));
    }
}
