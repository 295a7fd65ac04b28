package com.tencent.ysdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import java.util.stream.Collectors;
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

    /** Logs the user in on the platform, names its picture in the cache and returns its openid. */
    private String loginWithPicture(ePlatform platform) {
        YSDKApi.logout();
        YSDKApi.login(platform);
        // Login finishes in the background, so loopers run until the record shows success on this
        // platform.
        Loopers.until(() -> YSDKApi.getLoginRecord().ret == 0 && YSDKApi.getLoginRecord().platform == platform.val());
        String openId = YSDKApi.getLoginRecord().open_id;
        // The picture URL points at the StubServer path /avatar/<openid>.png.
        AvatarCache.getInstance().updateUserInfo(openId, "player", "https://ysdk.qq.com/avatar/" + openId + ".png");
        return openId;
    }

    private Bitmap shown(LinearLayout screen) {
        ImageView view = new ImageView(activity);
        screen.addView(view);
        AvatarCache.getInstance().loadAvatar(view);
        // loadAvatar sets the drawable asynchronously.
        Loopers.until(() -> view.getDrawable() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void S10_eachUsersAvatarIsDownloadedOnceAndShown() {
        StubServer server = StubServer.start();
        String userA = loginWithPicture(ePlatform.QQ);
        assertEquals("https://ysdk.qq.com/avatar/" + userA + ".png", AvatarCache.getInstance().getAvatarUrl(userA));
        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);
        Bitmap pictureA = shown(screen);
        // A second load for the same user returns the cached bitmap and sends no new request.
        assertSame(pictureA, shown(screen));
        assertEquals(1, server.requests.stream().filter(r -> r.path.startsWith("/avatar/")).count());

        // A new user gets a separate download, and the first user's picture is not reused.
        String userB = loginWithPicture(ePlatform.Guest);
        assertNotSame(pictureA, shown(screen));
        assertEquals(List.of("/avatar/" + userA + ".png", "/avatar/" + userB + ".png"), server.requests.stream()
                .map(r -> r.path).filter(path -> path.startsWith("/avatar/")).collect(Collectors.toList()));

        // The view is never attached, and the info set last is not the logged-in user's. It stays
        // empty even after the main looper idles.
        ImageView stranger = new ImageView(activity);
        AvatarCache.getInstance().updateUserInfo("someone_else", "x", "https://ysdk.qq.com/avatar/x.png");
        AvatarCache.getInstance().loadAvatar(stranger);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stranger.getDrawable());
    }

    @Test
    public void helperRules() throws Exception {
        // Missing keys give -1, "" and an empty array instead of throwing.
        SafeJsonObject json = new SafeJsonObject("{\"n\":2}");
        assertEquals(2, json.getInt("n"));
        assertEquals(-1, json.getInt("none"));
        assertEquals("", json.getString("none"));
        assertEquals(0, json.getJSONArray("none").length());

        // Space becomes %20 and * becomes %2A, while ~ is kept. appendQuery joins with & after an
        // existing '?', and an empty base gives "".
        assertEquals("a%20b%2A~", UrlUtil.encodeForUrl("a b*~"));
        assertEquals("", UrlUtil.encodeOrEmpty(null));
        assertEquals("a?x=1&y=2", UrlUtil.appendQuery("a?x=1", "y=2"));
        assertEquals("", UrlUtil.appendQuery("", "y=2"));

        // Non-numeric text gives the fallback. Null bundle values are dropped, and the rest become
        // strings.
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

        // A read takes its type from the default: a list read with a String default comes back as
        // "[a]", and an int read with a list default comes back as null.
        SharedPrefs.put("count", 5);
        SharedPrefs.put("list", List.of("a"));
        assertEquals(5, SharedPrefs.get("count", 0));
        assertEquals("[a]", SharedPrefs.get("list", ""));
        assertNull(SharedPrefs.get("count", new ArrayList<>()));

        ArrayList<String> kept = new ArrayList<>(List.of("x", "y"));
        // Lookups with a missing key or an empty key return null.
        ObjectStorage.putObject("k", kept);
        assertEquals(kept, ObjectStorage.getObject("k"));
        assertNull(ObjectStorage.getObject("missing"));
        assertSame(null, ObjectStorage.getObject(""));
    }
}
