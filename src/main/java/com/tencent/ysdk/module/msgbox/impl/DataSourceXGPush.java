/*
 * Receives push-click results sent as in-process local broadcasts and passes each payload's
 * extra_msg field to MsgBoxController.onMessageJson. It does this only when the payload's openid
 * is empty, the text "null", or equal to the open id of the last successful login. The constructor
 * registers the receiver, starts the push module and sets itself as the inner login listener. A
 * later qualifying login records the open id, binds the push account to it and replays
 * pendingClickResult, a static slot holding at most one click that waits for a login.
 */
package com.tencent.ysdk.module.msgbox.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.push.XGPushModule;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserInnerLoginListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONObject;

public class DataSourceXGPush extends BroadcastReceiver implements UserInnerLoginListener {

    /**
     * Static, so it is shared by every instance. showPendingClick consumes it and clears it.
     */
    public static XGPushClickedResult pendingClickResult;

    private MsgBoxController callback;
    /**
     * Null until a login of type 0 or 1 succeeds. While it is null, only payloads whose openid is
     * empty or "null" get through.
     */
    private String openId = null;

    public DataSourceXGPush(MsgBoxController callback) {
        this.callback = callback;
        registerInnerXGBroadcast();
        XGPushModule.init(null);
        UserApi.setUserInnerLoginListener(this);
    }

    private void showPendingClick() {
        FileLogger.info("TPush", "Check Click Result And Show");
        if (pendingClickResult != null) {
            showClickResult(pendingClickResult);
            // Cleared after showing so the same click is not replayed on the next login.
            pendingClickResult = null;
            FileLogger.info("TPush", "Find ClickResult And Show");
        } else {
            FileLogger.info("TPush", "Not Find ClickResult");
        }
    }

    protected void registerInnerXGBroadcast() {
        FileLogger.info("TPush", "registerInnerXGBroadcast");
        IntentFilter intentFilter = new IntentFilter(
                "com.tencent.ysdk.Push_LOCAL_BROADCAST_NEW_MSG");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(
                SdkContext.getInstance().getAppContext());
        // A LocalBroadcastManager receiver only gets broadcasts sent inside this process with the
        // matching action.
        manager.registerReceiver(this, intentFilter);
    }

    public void showClickResult(XGPushClickedResult xgPushClickedResult) {
        FileLogger.info("TPush", "showXGMsg");
        String customContent = xgPushClickedResult.getCustomContent();
        try {
            JSONObject obj = new JSONObject(customContent);
            String openid = obj.getString("openid");
            // Example: with openid "abc" in the payload and openId "abc", the message is
            // forwarded; with "xyz" it is only logged. A missing openid or extra_msg key makes
            // getString throw, and the catch below just logs it.
            if (TextUtils.isEmpty(openid) || "null".equals(openid) || openid.equals(openId)) {
                String msg = obj.getString("extra_msg");
                callback.onMessageJson(msg);
            } else {
                FileLogger.info("TPush", "Nothing to showXGMsg");
            }
        } catch (Exception e) {
            FileLogger.error("TPush", "showXGMsg Err");
        }
    }

    @Override
    public void onLogin(UserLoginRet ret) {
        if (ret == null) {
            return;
        }
        // Treats ret 0 together with flag 0 as success. Only login types 0 and 1 bind the account
        // and replay a pending click.
        if (ret.ret == 0 && ret.flag == 0) {
            if (ret.getLoginType() == 0 ||
                    1 == ret.getLoginType()) {
                openId = ret.open_id;
                XGPushModule.bindAccount(ret.open_id);
                showPendingClick();
            }
        } else {
            // On an unsuccessful result, type 3 unbinds the push account. Any other type is only
            // logged.
            if (3 == ret.getLoginType()) {
                XGPushModule.unBindAccount();
            } else {
                FileLogger.error("YSDK MSGBOX", "MsgBox login Fail");
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FileLogger.info("TPush", "On Receive :" + intent.getAction());
        // The payload is read from an extra whose name matches the broadcast action.
        XGPushClickedResult xgPushClickedResult =
                (XGPushClickedResult) intent
                .getSerializableExtra("Push_LOCAL_BROADCAST_NEW_MSG");
        showClickResult(xgPushClickedResult);
    }

}
