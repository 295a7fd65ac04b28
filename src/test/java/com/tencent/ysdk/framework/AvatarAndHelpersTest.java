package com.tencent.ysdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.KVPair;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.util.ParamUtil;
import com.tencent.ysdk.libware.util.RandomUtil;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.libware.util.SharedPrefs;
import com.tencent.ysdk.libware.util.UrlUtil;
import com.tencent.ysdk.module.msgbox.impl.ObjectStorage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.StubServer;
import testutil.Loopers;

@RunWith(RobolectricTestRunner.class)
public class AvatarAndHelpersTest {
    private Activity activity;

    @Before
    public void startSdk() {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YSDKApi.onCreate(activity);
    }

    @Test
    public void S10_avatarIsDownloadedOnceAndShown() {
        StubServer server = StubServer.start();
        YSDKApi.login(ePlatform.QQ);
        Loopers.until(() -> YSDKApi.getLoginRecord().ret == 0);
        String openId = YSDKApi.getLoginRecord().open_id;
        AvatarCache.getInstance().updateUserInfo(openId, "player", "https://ysdk.qq.com/avatar/" + openId + ".png");
        assertEquals("https://ysdk.qq.com/avatar/" + openId + ".png", AvatarCache.getInstance().getAvatarUrl(openId));

        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);
        ImageView first = new ImageView(activity);
        screen.addView(first);
        AvatarCache.getInstance().loadAvatar(first);
        Loopers.until(() -> first.getDrawable() != null);
        ImageView second = new ImageView(activity);
        screen.addView(second);
        AvatarCache.getInstance().loadAvatar(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(second.getDrawable());
        assertEquals(1, server.requests.stream().filter(r -> r.path.startsWith("/avatar/")).count());

        ImageView stranger = new ImageView(activity);
        AvatarCache.getInstance().updateUserInfo("someone_else", "x", "https://ysdk.qq.com/avatar/x.png");
        AvatarCache.getInstance().loadAvatar(stranger);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stranger.getDrawable());
    }

    @Test
    public void helperRules() throws Exception {
        SafeJsonObject json = new SafeJsonObject("{\"n\":2}");
        assertEquals(2, json.getInt("n"));
        assertEquals(-1, json.getInt("none"));
        assertEquals("", json.getString("none"));
        assertEquals(0, json.getJSONArray("none").length());

        assertEquals("a%20b%2A~", UrlUtil.encodeForUrl("a b*~"));
        assertEquals("", UrlUtil.encodeOrEmpty(null));
        assertEquals("a?x=1&y=2", UrlUtil.appendQuery("a?x=1", "y=2"));
        assertEquals("", UrlUtil.appendQuery("", "y=2"));

        assertEquals(7, ParamUtil.parseIntOr("12a", 7));
        Bundle bundle = new Bundle();
        bundle.putInt("k", 3);
        bundle.putString("gone", null);
        Vector pairs = ParamUtil.bundleToPairs(bundle);
        assertEquals(1, pairs.size());
        assertEquals("3", ((KVPair) pairs.get(0)).value);

        for (int i = 0; i < 50; i++) {
            int r = RandomUtil.randomInt(2, 4);
            assertTrue(r >= 2 && r <= 4);
        }

        SharedPrefs.put("count", 5);
        SharedPrefs.put("list", List.of("a"));
        assertEquals(5, SharedPrefs.get("count", 0));
        assertEquals("[a]", SharedPrefs.get("list", ""));
        assertNull(SharedPrefs.get("count", new ArrayList<>()));

        ArrayList<String> kept = new ArrayList<>(List.of("x", "y"));
        ObjectStorage.putObject("k", kept);
        assertEquals(kept, ObjectStorage.getObject("k"));
        assertNull(ObjectStorage.getObject("missing"));
        assertSame(null, ObjectStorage.getObject(""));
    }
}
