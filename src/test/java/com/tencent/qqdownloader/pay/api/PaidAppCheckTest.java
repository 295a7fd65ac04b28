package com.tencent.qqdownloader.pay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.tencent.qqdownloader.pay.core.ParamKeys;
import com.tencent.qqdownloader.pay.core.PayAuthStore;
import com.tencent.qqdownloader.pay.model.AuthResponse;
import com.tencent.qqdownloader.pay.ui.AuthDialog;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.StubServer;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class PaidAppCheckTest {
    /**
     * Counts listener calls. Auth never passes in this class, so the count must stay 0.
     */
    private final AtomicInteger passed = new AtomicInteger();
    private final AuthListener listener = passed::incrementAndGet;
    private Activity activity;
    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The texts of the count-th auth dialog shown; its buttons end the process, so none is pressed. */
    private static List<String> authDialog(int count) {
        return Screens.texts(Screens.awaitDialog(AuthDialog.class, count).getWindow().getDecorView());
    }

    @Test
    public void L1_paidAppCheckRefusesWithoutTheStoreOrAPaidAnswer() {
        IQQDownloaderApi api = QQDownloaderApiFactory.createApi(activity);
        // With no saved token and no store, auth shows the first dialog, which offers a download.
        api.auth(listener);
        List<String> noStore = authDialog(1);
        assertEquals("本应用需要最新版应用宝服务支持", noStore.get(0));
        assertTrue(noStore.contains("去下载"));

        // A saved token makes auth call verify. The stub answers -105, and the stored token is
        // then cleared.
        PayAuthStore.verifyAndSaveToken(activity, "token-1");
        api.auth(listener);
        assertTrue(authDialog(2).contains("认证失败(-105)"));
        StubServer.Request verify = server.last("/paid-auth/ajax/verify");
        assertEquals("api.app.qq.com", verify.host);
        assertEquals("token-1", verify.param("token"));
        assertEquals("com.tencent.tmgp.lycjbt", verify.param("pkgName"));
        assertEquals("", PayAuthStore.getStoredToken(activity));

        // The app store's answer to its prompt: a token to verify, or a refusal.
        ApiHolder.getInstance().handleIntent(new Intent().putExtra(ParamKeys.retCodeKey, 0)
                .putExtra(ParamKeys.tokenKey, "token-2").putExtra(ParamKeys.accountKey, "acc"));
        assertTrue(authDialog(3).contains("认证失败(-105)"));
        assertEquals("token-2", server.last("/paid-auth/ajax/verify").param("token"));
        // A refusal carries only a ret code, and -107 maps to its own text.
        ApiHolder.getInstance().handleIntent(new Intent().putExtra(ParamKeys.retCodeKey, -107));
        assertTrue(authDialog(4).contains("该账号绑定设备已超过上限（5台）"));

        // Debug mode sends verify to another host. Dialog 5 must appear before server.last reads
        // that request.
        api.setDebug(true);
        PayAuthStore.verifyAndSaveToken(activity, "token-3");
        api.auth(listener);
        authDialog(5);
        assertEquals("app-paid-auth.sparta.html5.qq.com", server.last("/paid-auth/ajax/verify").host);
        assertEquals(0, passed.get());
    }

    @Test
    public void forgedOrFailedAnswersAreRefused() throws Exception {
        // A ret of 0 alone is not success: getRetCode reports -51. A body with no ret reports -50.
        assertFalse(new AuthResponse(new JSONObject("{\"ret\":0}"), "1", "").isSuccess());
        assertEquals(-51, new AuthResponse(new JSONObject("{\"ret\":0}"), "1", "").getRetCode());
        assertEquals(-50, new AuthResponse(new JSONObject("{}"), "1", "").getRetCode());
        assertEquals(-105, new AuthResponse(new JSONObject("{\"ret\":-105}"), "1", "").getRetCode());
    }
}
