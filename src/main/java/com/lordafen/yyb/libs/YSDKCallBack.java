package com.lordafen.yyb.libs;

import android.app.Activity;
import android.widget.Toast;

import com.lordafen.yyb.libs.utils.CommonUtils;
import com.lordafen.yyb.libs.utils.DBUtils;
import com.lordafen.yyb.libs.utils.Logger;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's answers to the shell. A login is stored as "yyb_data" and opens the game page
 * (GAME_URL of config_sdk.properties); a failed login asks the user again.
 */
public class YSDKCallBack implements UserListener, BuglyListener {
    private final Activity activity;

    public YSDKCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void OnLoginNotify(final UserLoginRet ret) {
        Logger.i("OnLoginNotify ret:" + ret.ret + " flag:" + ret.flag + " platform:" + ret.platform);
        // Only ret 0 with flag 0 counts as a login; any other answer clears the record.
        if (ret.ret == 0 && ret.flag == 0) {
            JSONObject record = new JSONObject();
            // If a put fails, the fields before it are kept and the record is stored anyway.
            try {
                record.put("platform", ret.platform);
                record.put("open_id", ret.open_id);
                record.put("access_token", ret.getAccessToken());
                record.put("pay_token", ret.getPayToken());
            } catch (JSONException e) {
                Logger.e("login record: " + e);
            }
            // SQGameCore.login reads this record to show the switch banner and to pick the
            // platform.
            DBUtils.setString(activity, "yyb_data", record.toString());
            // Passed on as is, "" when the file or key is missing.
            final String url = new GameUParams(CommonUtils.getAssetPropConfig(activity, "config_sdk.properties"))
                    .getString("GAME_URL");
            // Dialogs and the controller are reached only on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SQGameCore.getInstance().dismissLoginDialogs();
                    IYYBController controller = SQGameCore.getInstance().getYYBControllerCallback();
                    if (controller != null) {
                        controller.onLoginReady(url);
                    }
                }
            });
        } else {
            DBUtils.setString(activity, "yyb_data", "");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, ret.msg, Toast.LENGTH_SHORT).show();
                    // The record is now empty, so login shows the platform choice again.
                    SQGameCore.getInstance().login(activity);
                }
            });
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        Logger.i("OnRelationNotify ret:" + ret.ret + " flag:" + ret.flag);
    }
}
