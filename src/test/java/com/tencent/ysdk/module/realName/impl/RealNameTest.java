package com.tencent.ysdk.module.realName.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.ui.res.ResourceUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.StubServer;
import testutil.Loopers;

/**
 * Robolectric test of the real-name form against the stub server, with a QQ login made first.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private StubServer server;
    private RegisterRealNameActivity form;

    @Before
    public void openForm() {
        server = StubServer.start();
        YSDKApi.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
        YSDKApi.login(ePlatform.QQ);
        // The form sends the login's token and openid, so the login has to have finished before
        // the form opens.
        Loopers.until(() -> YSDKApi.getLoginRecord().ret == 0);
        form = Robolectric.buildActivity(RegisterRealNameActivity.class).setup().get();
    }

    private void click(android.view.View root, String id) {
        root.findViewById(ResourceUtil.getViewId("com_tencent_ysdk_real_name_" + id)).performClick();
    }

    /**
     * Submits the form and returns the tip text that the answer brings up.
     */
    private String commit(String name, String id) {
        // Counts the earlier answers first, so the wait below ends only on this commit's request
        // and not on one that was already there.
        int answers = (int) server.requests.stream().filter(r -> r.path.equals("/auth/ysdk_set_realname")).count();
        form.nameEditText.setText(name);
        form.idEditText.setText(id);
        click(form.getWindow().getDecorView(), "act_commit");
        Loopers.until(() -> server.requests.stream().filter(r -> r.path.equals("/auth/ysdk_set_realname")).count() > answers
                && form.tipsDialog != null && form.tipsDialog.isShowing());
        return ((TextView) form.tipsDialog.findViewById(ResourceUtil.getViewId("com_tencent_ysdk_real_name_tips_text")))
                .getText().toString();
    }

    @Test
    public void S9_formRegistersTheNameAndMapsRefusals() {
        // A four-digit id is not stopped on the form; the tip shows what the form makes of the
        // server's refusal.
        assertEquals("bad id number3", commit("张三", "1234"));
        StubServer.Request sent = server.last("/auth/ysdk_set_realname");
        assertEquals(YSDKApi.getLoginRecord().getAccessToken(), sent.param("atk"));
        assertEquals(YSDKApi.getLoginRecord().open_id, sent.param("openid"));
        assertEquals("1", sent.param("cert_type"));
        // After a refusal is confirmed, the dialog hides and the form stays open for another try.
        click(form.tipsDialog.getWindow().getDecorView(), "dialog_confirm");
        assertFalse(form.tipsDialog.isShowing());
        assertFalse(form.isFinishing());

        // An empty name is still sent, since commit waits for one more request to reach the
        // server.
        assertEquals("name missing6", commit("", "11010119900307123X"));
        click(form.tipsDialog.getWindow().getDecorView(), "dialog_close");

        // Confirming a success finishes the form with RESULT_OK and retCode 0 in its result
        // intent.
        assertEquals("实名登记成功", commit("张三", "11010119900307123X"));
        click(form.tipsDialog.getWindow().getDecorView(), "dialog_confirm");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(0, shadowOf(form).getResultIntent().getIntExtra("retCode", -1));
    }

    @Test
    public void inputIconsClearTheFieldsAndBackCancels() {
        int must = ResourceUtil.getDrawableId("com_tencent_ysdk_real_name_must");
        int del = ResourceUtil.getDrawableId("com_tencent_ysdk_real_name_del");
        // Once the field has text, its icon switches from the must drawable to the delete
        // drawable; clicking it clears the field and switches it back.
        form.idEditText.setText("1101");
        assertEquals(del, shadowOf(form.idStateIcon.getDrawable()).getCreatedFromResId());
        form.idStateIcon.performClick();
        assertEquals("", form.idEditText.getText().toString());
        assertEquals(must, shadowOf(form.idStateIcon.getDrawable()).getCreatedFromResId());
        form.nameEditText.setText("张三");
        form.nameStateIcon.performClick();
        assertEquals("", form.nameEditText.getText().toString());

        // The agreement link shows the agreement view, and its close button hides it again.
        click(form.getWindow().getDecorView(), "act_agreement");
        assertTrue(form.findViewById(ResourceUtil.getViewId("com_tencent_ysdk_real_name_agreement")).isShown());
        click(form.getWindow().getDecorView(), "webview_dialog_close");
        assertFalse(form.findViewById(ResourceUtil.getViewId("com_tencent_ysdk_real_name_agreement")).isShown());

        // Back finishes the form with RESULT_CANCELED, after the main looper has run.
        click(form.getWindow().getDecorView(), "act_back");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
    }
}
