package com.lordafen.yyb.libs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lordafen.yyb.libs.third.GDTReportManager;
import com.lordafen.yyb.libs.utils.DBUtils;
import com.lordafen.yyb.libs.utils.Logger;
import com.lordafen.yyb.libs.views.LoginSelectDialog;
import com.lordafen.yyb.libs.views.LoginSwitchDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayApi;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shell's core: the loading dialog, the login dialogs and the SDK login, and the controller
 * that GameActivity sets for the SDK login path.
 */
public class SQGameCore {
    private static SQGameCore instance;
    private Activity activity;
    private IYYBController controller;
    private Dialog progressDialog;
    private LoginSelectDialog loginSelectDialog;
    private LoginSwitchDialog loginSwitchDialog;

    private SQGameCore() {
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized SQGameCore getInstance() {
        if (instance == null) {
            instance = new SQGameCore();
        }
        return instance;
    }

    /**
     * Keeps the activity for later calls; ad reporting gets the application, not the activity.
     */
    public void init(Activity activity) {
        this.activity = activity;
        GDTReportManager.getInstance().init(activity.getApplication());
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Shows the loading dialog; it is shown once however often this is called.
     */
    public void showProgress(Activity activity) {
        // A second call while the dialog shows is ignored, so one hideProgress closes it.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Not cancelable: back does not close it, only hideProgress does.
        progressDialog = ProgressDialog.show(activity, null, "正在加载...", true, false);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setYYBControllerCallback(IYYBController controller) {
        this.controller = controller;
    }

    public IYYBController getYYBControllerCallback() {
        return controller;
    }

    /**
     * With a stored login the switch-account banner shows while the SDK logs in again on the same
     * platform; otherwise the user picks QQ (1) or WX (2).
     */
    public void login(final Activity activity) {
        // The newest activity replaces the one from init, and logout clears the record through it.
        this.activity = activity;
        // Any open login dialog closes first, so at most one is on screen.
        dismissLoginDialogs();
        String record = DBUtils.getString(activity, "yyb_data", "");
        if (!TextUtils.isEmpty(record)) {
            loginSwitchDialog = new LoginSwitchDialog(activity);
            loginSwitchDialog.setLoginSwitchListn(new LoginSwitchDialog.DialogCallback() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onSwitchAccount() {
                    dismissLoginDialogs();
                    // logout clears the stored record first, so the next login finds none and
                    // shows the platform choice.
                    logout();
                    login(activity);
                }
            });
            loginSwitchDialog.show();
            // Stays 0 when the record is not JSON; optInt also gives 0 when "platform" is missing.
            int platform = 0;
            try {
                platform = new JSONObject(record).optInt("platform");
            } catch (JSONException e) {
                Logger.e("bad login record: " + record);
            }
            YSDKApi.login(ePlatform.getEnum(platform));
        } else {
            loginSelectDialog = new LoginSelectDialog(activity);
            loginSelectDialog.setLoginSelectListn(new LoginSelectDialog.DialogCallback() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onLogin(int type) {
                    dismissLoginDialogs();
                    YSDKApi.login(ePlatform.getEnum(type));
                }
            });
            loginSelectDialog.show();
        }
    }

    /**
     * Asks the SDK's pay API about the order; the controller gets the order and the answer.
     */
    public void getBalance(Context context, YYBOrderInfo order) {
        final JSONObject orderJson = new JSONObject();
        try {
            // Each public field of YYBOrderInfo becomes a key of the same name, and a null field
            // leaves its key out. If reading fails, the keys put so far are still sent.
            for (Field field : YYBOrderInfo.class.getFields()) {
                orderJson.put(field.getName(), field.get(order));
            }
        } catch (Exception e) {
            Logger.e("order: " + e);
        }
        PayApi.getInstance().getBalance(context, orderJson.toString(), new PayApi.BalanceListener() {
            @Override
            public void onBalance(String respJson) {
                // The controller is read when the answer arrives; with none set, the answer is
                // dropped.
                if (controller != null) {
                    // The same order text that went to the pay API.
                    controller.onPayReady(orderJson.toString(), respJson);
                }
            }
        });
    }

    public void dismissLoginDialogs() {
        if (loginSelectDialog != null && loginSelectDialog.isShowing()) {
            loginSelectDialog.dismiss();
        }
        if (loginSwitchDialog != null && loginSwitchDialog.isShowing()) {
            loginSwitchDialog.dismiss();
        }
    }

    /**
     * The stored record is cleared only when an activity is known; otherwise the next login still
     * finds it.
     */
    public void logout() {
        YSDKApi.logout();
        if (activity != null) {
            DBUtils.setString(activity, "yyb_data", "");
        }
    }

    /**
     * After this, logout keeps the stored record and pay answers are dropped until an activity and
     * a controller are set again.
     */
    public void destroy() {
        dismissLoginDialogs();
        hideProgress();
        activity = null;
        controller = null;
    }
}
