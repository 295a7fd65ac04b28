/*
 * A string map of request fields: the constructor fills device and app fields from PhoneInfo and
 * CommonUtils, then overlays every entry from the caller's Bundle. toString renders the map as a
 * JSON object, and getBytes encodes that text. createJson separately builds JSON from alternating
 * key and value arguments.
 */
package com.lordafen.yyb.libs.utils;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求报文体
 */
public class HttpEntity extends HashMap<String, String> implements Serializable {
	private static final long serialVersionUID = 1L;

	public HttpEntity(Bundle requestBundle) {
		put(Constant.PACKAGENAME, PhoneInfo.getInstance().getPackageName());
		put(Constant.MAC, PhoneInfo.getInstance().getMAC());
		put(Constant.PACKAGEVERSION, PhoneInfo.getInstance().getVersionCode());
		put(Constant.VERSIONNAME, PhoneInfo.getInstance().getVersionName());
		put(Constant.PUBLISHPLATFORM, PhoneInfo.getInstance().getPublishPlatform());
		put(Constant.PHONEMODEL, PhoneInfo.getInstance().getDeviceType());
		put(Constant.ANDROIDID, PhoneInfo.getInstance().getDeviceID());
		put(Constant.UEANDROIDID, PhoneInfo.getInstance().getUeDeviceID());
		put(Constant.IMEI, PhoneInfo.getInstance().getIMEI());
		put(Constant.IDFA, "");
		put(Constant.NETTYPE, PhoneInfo.getInstance().getNetType());
		put(Constant.THIRDPLATFORM, PhoneInfo.getInstance().getThirdPlatform());
        put(Constant.LANGUAGE, CommonUtils.getSystemLanguage());
        put(Constant.OSVERSION, CommonUtils.getOSVersion());
        put(Constant.SDKVERSION, CommonUtils.getSDKVersion());
        put(Constant.PTCODE, PhoneInfo.getInstance().getPtcode());
        put(Constant.DEVICEFORM, "yyb");//接入的应用
        put(Constant.BROWSER, "");
        put(Constant.PLATFORM, PhoneInfo.getInstance().getPlatform());
        put(Constant.REFERERTYPE, PhoneInfo.getInstance().getRefererType());
        put(Constant.REFERER, PhoneInfo.getInstance().getReferer());
        put(Constant.REFERERPARAM, PhoneInfo.getInstance().getRefererParam());
        put(Constant.ADPARAM, PhoneInfo.getInstance().getAdparam());//自归因渠道参数
        put(Constant.ADTYPE, PhoneInfo.getInstance().getAdtype());//自归因渠道参数
        put(Constant.ACTIVATIONCODE, PhoneInfo.getInstance().getGuid());
        put(Constant.DEVICECODE, PhoneInfo.getInstance().getDeviceCode());     
        put(Constant.ACTIVATIONTIME, PhoneInfo.getInstance().getActiveTime());
        // The launch time is taken in seconds at construction.
        put(Constant.LAUNCHTIME, CommonUtils.getTime());
        put(Constant.SCREENRESOL, PhoneInfo.getInstance().getScreenRatio());
        // GAME_ID is fixed at "5", and SUB_GAME_ID repeats the package name.
        put(Constant.GAMEID, "5");   //游戏ID
        put(Constant.SUB_GAMEID, PhoneInfo.getInstance().getPackageName());  //子游戏ID
        put(Constant.ISFIRSTLAUNCH, PhoneInfo.getInstance().getIsFirstLaunch());
        put(Constant.SERIALNUMBER, CommonUtils.getSimSerialNumber());
		
		// Bundle entries are applied after the defaults, so a bundle key equal to one of the
		// Constant values overrides it; a null, empty or non-String value (for which
		// Bundle.getString returns null) is stored as "".
		Set<String> keySet = requestBundle.keySet();
		for (String key : keySet){
			String value = requestBundle.getString(key);
			if(value != null && !value.isEmpty()){
				this.put(key, value);
			}else{
				put(key, "");
			}
		}
	}

	protected static String createJson(Object... keyvalues) {
		int len = keyvalues.length;
		JSONObject json = new JSONObject();
		// An odd argument count cannot form pairs, so the result is "{}".
		if (len % 2 != 0) {
			return json.toString();
		}
		{
			try {
				for (int i = 0; i < len / 2; i++) {
					// Keys go through String.valueOf; putOpt skips null values, e.g.
					// createJson("a", 1, "b", null) gives {"a":1}.
					json.putOpt(String.valueOf(keyvalues[i * 2]), keyvalues[i * 2 + 1]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	@Override
	public String toString() {
		// An empty map gives "{}" directly.
		if (this.isEmpty()) {
			return "{}";
		}
		JSONObject Json = new JSONObject();
		Iterator<Map.Entry<String, String>> iterator = this.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String key = entry.getKey();
			String value = entry.getValue();
			try {
				// org.json drops a key whose value is null, so a null from PhoneInfo leaves that
				// field out; field order follows HashMap iteration, not insertion order.
				Json.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return Json.toString();
	}

	/**
	 * Encodes the JSON text in the platform default charset.
	 */
	public byte[] getBytes() {
		String str = toString();
		if (!TextUtils.isEmpty(str)) {
			return str.getBytes();
		}

		return null;
	}
}
