/*
 * Builds a report payload from an empty Bundle wrapped in HttpEntity and keeps its string form in
 * a static field. reportActivated posts that payload to a fixed collection URL, and getReportData
 * returns it to the caller instead. initPhoneInfo fills the PhoneInfo and UserInformation
 * singletons with device details and the package name. Both report paths overwrite the same
 * mvalue.
 */
package com.lordafen.yyb;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.lordafen.yyb.libs.utils.HttpEntity;
import com.lordafen.yyb.libs.utils.Logger;
import com.lordafen.yyb.libs.utils.PhoneInfo;
import com.lordafen.yyb.libs.utils.SDKNetworkApi;
import com.lordafen.yyb.libs.utils.UserInformation;

import org.json.JSONObject;

public class DataUnit {
    /**
     * Holds the payload string from the latest reportActivated or getReportData call; it is
     * static, so all instances share it.
     */
    private static String mvalue;
    private Context mContext;

    public DataUnit(Context context) {
        mContext = context;
    }

    public static void initPhoneInfo(Context context, WindowManager wm) {
        PhoneInfo.getInstance().initCellPhoneInfo(context, wm);
        UserInformation.getInstance().setAppid(context.getPackageName());
        UserInformation.getInstance().initCellPhoneInfo(context);
    }

    static void reportActivated() {
        String callbackURL="https://collect.h5portal.example/controller/pt.php?";
        Bundle input = new Bundle();
        HttpEntity entity = new HttpEntity(input);
        // The callback only logs the outcome; the response body and the error body are ignored,
        // and nothing is retried.
        SDKNetworkApi postInfo = new SDKNetworkApi(new SDKNetworkApi.SDKNetworkCallback() {
            @Override
            public void onSDKSuccess(JSONObject jsonObject) {
                Logger.i("active resp ok!");
            }

            @Override
            public void onNetworkError() {
                Logger.e("active resp onNetworkError!");
            }

            @Override
            public void onServerError(String errorBody) {
                Logger.e("active resp onServerError!");
            }
        });
        // Set before the request goes out, so it holds the payload even when the post later fails.
        mvalue = entity.toString();
        postInfo.postRequest(callbackURL, entity);
    }

    public static String getReportData() {
        Bundle input = new Bundle();
        HttpEntity entity = new HttpEntity(input);
        System.out.println("--httpEntity--"+entity);

        mvalue = entity.toString();
        return mvalue;
    }
}
