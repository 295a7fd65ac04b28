package com.tencent.ysdk.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.impl.guest.db.GuestLoginDb;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.StubServer;
import testutil.Loopers;

/**
 * Tests guest and QQ login, refused logins and logout against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    /**
     * Login callbacks may arrive while the test is reading the list, so a copy-on-write list is
     * used.
     */
    private final List<UserLoginRet> results = new CopyOnWriteArrayList<>();
    private StubServer server;

    @Before
    public void startSdk() {
        server = StubServer.start();
        // Starts with no refused paths, so each test sets only the refusals it needs.
        server.refuse.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YSDKApi.onCreate(activity);
        // Logs out so that each test begins without a login record.
        YSDKApi.logout();
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                results.add(ret);
            }

            @Override
            public void OnRelationNotify(UserRelationRet ret) {
            }
        });
    }

    /**
     * Waits for the next login callback and returns that one; any later callbacks are ignored.
     */
    private UserLoginRet login(ePlatform platform) {
        int before = results.size();
        YSDKApi.login(platform);
        Loopers.until(() -> results.size() > before);
        return results.get(before);
    }

    @Test
    public void S2_guestLoginStoresAndReusesItsId() {
        UserLoginRet first = login(ePlatform.Guest);
        assertEquals(0, first.ret);
        assertEquals(7, first.platform);
        assertTrue(first.open_id.startsWith("guest_"));
        assertFalse(first.getPayToken().isEmpty());
        // The guest id is stored in GuestLoginDb, and the first guest login is reported with
        // isFirst 1.
        assertEquals(first.open_id, GuestLoginDb.load().open_id);
        assertEquals("1", server.await("/stat/report", "event", "YSDK_User_Login_LocalLogin_GUEST").param("isFirst"));

        // A second guest login sends the stored id to the server and reuses it, and the database
        // still holds one row.
        UserLoginRet second = login(ePlatform.Guest);
        assertEquals(first.open_id, second.open_id);
        assertEquals(first.open_id, server.last("/auth/guest_login").param("open_id"));
        assertEquals(1, GuestLoginDb.count());
    }

    @Test
    public void S3_qqLoginGivesPlatformOneWithItsToken() {
        UserLoginRet ret = login(ePlatform.QQ);
        assertEquals(0, ret.ret);
        assertEquals(0, ret.flag);
        assertEquals(1, ret.platform);
        assertTrue(ret.open_id.startsWith("qq_"));
        assertFalse(ret.getAccessToken().isEmpty());
        assertEquals(ret.open_id, YSDKApi.getLoginRecord().open_id);
        assertEquals(ePlatform.QQ, UserApi.getInstance().getLoginPlatform());
    }

    @Test
    public void refusedLoginFailsWithItsFlagAndKeepsNoRecord() {
        server.refuse.add("/auth/qq_login");
        server.refuse.add("/auth/guest_login");
        UserLoginRet qq = login(ePlatform.QQ);
        assertEquals(1, qq.ret);
        // The callback and the stored login record carry different flags for the same refusal.
        assertEquals(100105, qq.flag);
        assertEquals(1005, YSDKApi.getLoginRecord().flag);
        int guests = GuestLoginDb.count();
        UserLoginRet guest = login(ePlatform.Guest);
        assertEquals(100105, guest.flag);
        // A refused guest login adds no row to the database.
        assertEquals(guests, GuestLoginDb.count());
    }

    @Test
    public void logoutClearsTheRecordAndTellsInnerListeners() {
        List<UserLoginRet> inner = new CopyOnWriteArrayList<>();
        // The inner listener hears the login, then hears logout as a call with login type 3.
        UserApi.setUserInnerLoginListener(inner::add);
        login(ePlatform.QQ);
        assertEquals(0, inner.get(0).ret);
        YSDKApi.logout();
        assertEquals(3, inner.get(1).getLoginType());
        assertEquals(ePlatform.None, UserApi.getInstance().getLoginPlatform());
        assertEquals(1005, YSDKApi.getLoginRecord().flag);
    }
}
