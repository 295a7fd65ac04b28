package com.tencent.ysdk.module.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.msgbox.impl.MessageInfo;
import com.tencent.ysdk.module.msgbox.impl.MsgBoxModule;
import com.tencent.ysdk.module.msgbox.impl.ObjectStorage;
import com.tencent.ysdk.module.msgbox.impl.PopView;
import com.tencent.ysdk.module.msgbox.impl.TipsView;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import stub.StubServer;
import testutil.Loopers;
import testutil.SdkConfig;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MsgBoxTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void startSdk() {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YSDKApi.onCreate(activity);
    }

    /**
     * end_time is in seconds, and show_frequency is how many more times the message may show.
     */
    private static String message(String id, int type, int delaySec, long endTime, int frequency) {
        return "{\"message_id\":\"" + id + "\",\"message_type\":" + type + ",\"title\":\"T " + id + "\",\"text\":\"text "
                + id + "\",\"push_button_text\":\"OK\",\"h5_url\":\"https://gameapp.example/news/" + id
                + "\",\"show_delay_sec\":" + delaySec + ",\"end_time\":" + endTime + ",\"show_frequency\":" + frequency + "}";
    }

    private String loginAndFetch(ePlatform platform) {
        return loginAndFetch(platform, openId -> { });
    }

    /**
     * Logs in, hands the openid to beforeFetch and lets the message box fetch, as it does three seconds
     * after a login with a new user.
     */
    private String loginAndFetch(ePlatform platform, Consumer<String> beforeFetch) {
        // Counts earlier fetches, so the wait ends only on a new one.
        long fetches = server.requests.stream().filter(r -> r.path.equals("/msgbox/get_msg")).count();
        YSDKApi.login(platform);
        Loopers.until(() -> YSDKApi.getLoginRecord().ret == 0 && YSDKApi.getLoginRecord().platform == platform.val());
        beforeFetch.accept(YSDKApi.getLoginRecord().open_id);
        Loopers.until(() -> {
            // Each pass moves the main looper on a second until the delayed post-login fetch is
            // sent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return server.requests.stream().filter(r -> r.path.equals("/msgbox/get_msg")).count() > fetches;
        });
        return YSDKApi.getLoginRecord().open_id;
    }

    private static HashMap<?, ?> kept(String openId) {
        // Messages are stored per user under "YSDK MSGBOX" plus the openid.
        return (HashMap<?, ?>) ObjectStorage.getObject("YSDK MSGBOX" + openId);
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) shadowOf(activity.getWindowManager())).getViews();
    }

    @Test
    public void S6_serverMessagesShowByTypeAndCountsArePerUser() {
        // Types 1 to 4 show as pop, tips, toast and h5. The end time is an hour ahead, so none
        // expire.
        long end = System.currentTimeMillis() / 1000 + 3600;
        server.messages = List.of(message("pop", 1, 0, end, 2), message("tips", 2, 2, end, 2),
                message("toast", 3, 0, end, 2), message("h5", 4, 0, end, 2));
        String openId = loginAndFetch(ePlatform.QQ);
        assertEquals(openId, server.last("/msgbox/get_msg").param("openid"));

        // Tips has a 2 s delay, so it appears only after the looper moves on 2 s.
        Loopers.until(() -> windows().stream().anyMatch(v -> v.getClass() == PopView.class));
        assertFalse(windows().stream().anyMatch(v -> v instanceof TipsView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(windows().stream().anyMatch(v -> v instanceof TipsView));
        assertEquals("text toast", ShadowToast.getTextOfLatestToast());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://gameapp.example/news/h5", page.getDataString());
        for (String event : new String[] {"YSDK_MsgBox_POP", "YSDK_MsgBox_SHOW_TIPS", "YSDK_MsgBox_SHOW_TOAST", "YSDK_MsgBox_SHOW_H5"}) {
            assertEquals("YSDK_MSGBOX_1", server.await("/stat/report", "event", event).param("msg_version"));
        }
        // Showing uses up one count, so 2 becomes 1 in this user's stored map.
        assertEquals(1, ((MessageInfo) kept(openId).get("pop")).getShowFrequency());
    }

    @Test
    public void pushClickIsShownUnlessTheBoxIsClosed() throws Exception {
        XGPushClickedResult click = new XGPushClickedResult(
                "{\"openid\":\"\",\"extra_msg\":" + org.json.JSONObject.quote(message("push", 3, 0, 0, 1)) + "}");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.tencent.ysdk.Push_LOCAL_BROADCAST_NEW_MSG").putExtra("Push_LOCAL_BROADCAST_NEW_MSG", click));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("text push", ShadowToast.getTextOfLatestToast());

        // With the switch off, showMessage on an empty MessageInfo must return without error.
        SdkConfig.set("YSDK_MSG_BOX_SWITCH", "0");
        MsgBoxModule closed = new MsgBoxModule();
        closed.init();
        closed.showMessage(new MessageInfo());
    }

    @Test
    public void usedUpMessagesAreNamedAndExpiredOnesDropped() {
        // A guest with no messages keeps an empty list.
        server.messages = List.of();
        YSDKApi.logout();
        String guest = loginAndFetch(ePlatform.Guest);
        Loopers.until(() -> kept(guest) != null);
        assertTrue(kept(guest).isEmpty());

        // Seeded before the fetch: one expired (end in the past), one used up (frequency 0) and
        // one live.
        long now = System.currentTimeMillis() / 1000;
        HashMap<String, MessageInfo> kept = new HashMap<>();
        for (Object[] m : new Object[][] {{"expired", now - 10, 0}, {"usedup", now + 3600, 0}, {"live", now + 3600, 1}}) {
            MessageInfo info = new MessageInfo();
            info.setMessageId((String) m[0]);
            info.setEndTime((Long) m[1]);
            info.setShowFrequency((Integer) m[2]);
            kept.put(info.getMessageId(), info);
        }
        YSDKApi.logout();
        String qq = loginAndFetch(ePlatform.QQ, openId -> ObjectStorage.putObject("YSDK MSGBOX" + openId, kept));
        // Only the used-up id is sent. The expired one is dropped from storage, while the used-up
        // one stays.
        assertEquals("usedup", server.last("/msgbox/get_msg").param("msgids"));
        Loopers.until(() -> kept(qq).keySet().equals(Set.of("usedup", "live")));
    }
}
