/*
 * Sits between callers' parameter maps and BaseApi's POST, and turns each successful response into
 * a JSONObject for an SDKNetworkCallback. The constructor hands the callback to BaseApi as its
 * error side and keeps it for the success path in onDealSuccess. Both post methods drop
 * null-valued entries and convert values with toString before delegating to super.post.
 */
package com.lordafen.yyb.libs.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKNetworkApi extends BaseApi {
    private SDKNetworkCallback mCallback;

    public void postRequest(String path, HashMap<String, String> requestData) {
        // Logged from the unfiltered map, so entries skipped below still appear here with an empty
        // value.
        Logger.d("==request[POST]==\n" + parseMap2URLParams(path, requestData));
        HashMap<String, String> requestParams = new HashMap<>();
        Iterator<Entry<String, String>> it = requestData.entrySet()
                .iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            String key = entry.getKey();
            Object requestValue = entry.getValue();
            if (requestValue == null) {
                continue;
            }
            requestParams.put(key, requestValue.toString());
        }
        System.out.println("--httpEntity--" + requestParams);
        super.post(path, requestParams);
    }

    public void compatiblePost(String path, HashMap<String, Object> requestData) {
        HashMap<String, String> requestParams = new HashMap<>();
        Iterator<Entry<String, Object>> it = requestData.entrySet()
            .iterator();
        while (it.hasNext()) {
            Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            Object requestValue = entry.getValue();
            if (requestValue == null) {
                continue;
            }
            try {
                // Only keys are URL-encoded as UTF-8; values pass through as their toString text.
                // Java always supports UTF-8, so the catch is not expected to run.
                requestParams.put(URLEncoder.encode(key, "UTF-8"), requestValue.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        super.post(path, requestParams);
    }

    private String parseMap2URLParams(String path,
        HashMap<String, String> params) {
        // Builds a log string such as path&k1=v1. Path "api" with map {a=1} becomes "api&a=1&",
        // then the last character is cut, leaving "api&a=1". An empty map leaves just "api". Key
        // order follows HashMap iteration.
        String url = "";
        if (TextUtils.isEmpty(path)) {
            return url;
        }
        url = path;
        if (params == null) {
            return url;
        }
        Set<String> keys = params.keySet();
        Iterator<String> it = keys.iterator();
        StringBuffer buff = new StringBuffer(url);
        buff.append("&");
        try {
            while (it.hasNext()) {
                String key = it.next();
                Object value = params.get(key);
                if (value == null) {
                    value = "";
                }
                buff.append(key).append("=").append(value.toString())
                        .append("&");
            }
        } catch (Exception e) {
        }
        url = buff.substring(0, buff.length() - 1);
        return url;
    }

    @Override
    public void onDealSuccess(int evt, String responseObj) {
        JSONObject json = null;
        try {
            // If the body is not valid JSON, the error is printed and the finally block still
            // calls onSDKSuccess, passing null.
            json = new JSONObject(responseObj);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            mCallback.onSDKSuccess(json);
        }
    }

    /**
     * Adds a parsed-success hook to the server and network error hooks that BaseApi receives.
     */
    public interface SDKNetworkCallback extends NetworkErrorCallback {
        void onSDKSuccess(JSONObject result);
    }

    public SDKNetworkApi(SDKNetworkCallback callback) {
        super(callback);
        mCallback = callback;
    }

}
