/*
 * Base for API clients that send HTTP requests through NetworkUtils and turn the replies into
 * success or error callbacks. The constructor builds one header map, with platform and agent
 * entries, that goes with every get and post. Each request passes this object as the
 * NetworkCallback. NetworkUtils reports back through onSuccess or onFailure. onSuccess hands the
 * reply to the subclass's onDealSuccess unless its code is FAIL, and both failures and FAIL codes
 * go to the NetworkErrorCallback.
 */
package com.lordafen.yyb.libs.utils;

import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApi implements NetworkCallback {
	private static final int SUCCESS = 1;
	private static final int FAIL = -1;

	private static final String PLATFORM = "platform";
	private static final String AGENT = "agent";
	private static final String VERSION_NAME = "versionName";
	private static final String VERSION_CODE = "versionCode";

	protected NetworkErrorCallback mErrorCallBack;
	private Map<String, String> mHeader;

	public BaseApi(NetworkErrorCallback callback) {
		mErrorCallBack = callback;
		mHeader = new HashMap<String, String>();
		mHeader.put(PLATFORM, "android");
		// The agent is the model and OS release joined by a slash; for example, model "X1" and
		// release "13" give "X1/13".
		mHeader.put(AGENT, Build.MODEL + "/" + Build.VERSION.RELEASE);
	}

	protected void get(String url) {
		NetworkUtils.getInstance().get(url, mHeader, null, this);
	}

	protected void get(String url, Map<String, String> param) {
		NetworkUtils.getInstance().get(url, mHeader, param, this);
	}

	protected void post(String url) {
		NetworkUtils.getInstance().post(url, mHeader, null, this);
	}

	protected void post(String url, Map<String, String> param) {
		NetworkUtils.getInstance().post(url, mHeader, param, this);
	}

	protected void post(String url, Map<String, String> param, byte[] content) {
		NetworkUtils.getInstance().post(url, mHeader, param, content, this);
	}

	private String getMessage(String result) {
		String msg = "";
		try {
			JSONObject object = new JSONObject(result);
			msg = object.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	@Override
	public void onSuccess(String result) {
		int code = getServerResponseCode(result);
		// Anything other than -1 counts as success, including 0 when "code" is absent, so
		// {"code":1} reaches onDealSuccess(1, result).
		if (code != FAIL) {
			onDealSuccess(code, result);
		} else {
			mErrorCallBack.onServerError(getMessage(result));
		}
	}

	@Override
	public void onFailure() {
		mErrorCallBack.onNetworkError();
	}

	protected int getServerResponseCode(String result) {
		int code = 0;
		try {
			Log.i("getServerResponseCode",result);
			JSONObject object = new JSONObject(result);
			// optInt returns 0 when "code" is missing or not a number; only a reply that fails to
			// parse as JSON becomes FAIL.
			code = object.optInt("code");
		} catch (JSONException e) {
			Logger.e("error result format:" + result);
			code = FAIL;
		}
		return code;
	}

	public abstract void onDealSuccess(int code, String result);
}
