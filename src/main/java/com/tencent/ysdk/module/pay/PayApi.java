package com.tencent.ysdk.module.pay;

import android.content.Context;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.framework.request.HttpResultCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.libware.util.UrlUtil;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Pay calls of the SDK: the balance of an order for the logged-in user, asked at the backend.
 */
public class PayApi {
    /**
     * Created once, on first use, with the same double-checked locking as the other API
     * singletons.
     */
    private static volatile PayApi instance = null;

    public interface BalanceListener {
        /**
         * The backend's answer as it came, or {"ret":-1,"msg":"network"}; on the main thread.
         */
        void onBalance(String respJson);
    }

    private PayApi() {
    }

    public static PayApi getInstance() {
        if (instance == null) {
            synchronized (PayApi.class) {
                if (instance == null) {
                    instance = new PayApi();
                }
            }
        }
        return instance;
    }

    /**
     * This build keeps no pay state that the message box could change.
     */
    public PayInterface getPayInterfaceImp() {
        // A new object each time. onMsgBoxResponse ignores its values, so callers may call it
        // without checks.
        return new PayInterface() {
            @Override
            public void onMsgBoxResponse(boolean flag, String extra) {
            }
        };
    }

    /**
     * listener must not be null. orderJson is sent URL-encoded as the form field "order" in the
     * POST body.
     */
    public void getBalance(Context context, String orderJson, final BalanceListener listener) {
        // The login is read once, here. The URL is later built from this record, even if the login
        // changes before the request runs.
        final UserLoginRet record = UserApi.getInstance().getLoginRecord();
        BaseRequest request = new BaseRequest("/pay/get_balance") {
            @Override
            protected String buildUrl() {
                // The common params begin with a separator; substring(1) drops it because "?"
                // already stands before them.
                return getBaseUrl() + "?" + buildCommonParams(ePlatform.getEnum(record.platform), record.open_id).substring(1);
            }
        };
        request.postData = StringUtil.toBytes("order=" + UrlUtil.encodeOrEmpty(orderJson));
        request.callback = new HttpResultCallback() {
            @Override
            public void onSuccess(int statusCode, String body) {
                // Any status other than 200 is reported as the same network failure as onFailure,
                // so the caller never sees a non-200 body.
                listener.onBalance(statusCode == 200 ? body : "{\"ret\":-1,\"msg\":\"network\"}");
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onBalance("{\"ret\":-1,\"msg\":\"network\"}");
            }
        };
        RequestManager.getInstance().execute(request);
    }
}
