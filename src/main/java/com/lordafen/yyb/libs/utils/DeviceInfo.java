/*
 * An ordered map from short codes to device and app values, filled once in the constructor from
 * the UserInformation and PhoneInfo singletons. getDeviceInfo joins the entries as "key=value"
 * separated by "|" in insertion order, then Base64-encodes the result.
 */
package com.lordafen.yyb.libs.utils;

import android.util.Base64;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap keeps insertion order, so the encoded string lists fields in the constructor's put
 * order.
 */
public class DeviceInfo extends LinkedHashMap<String, Object> implements Serializable {

	public static final long serialVersionUID = 1L;
	public static final String KEY_IS_CLIENT = "IC";    //是否游戏客户端
	public static final String KEY_DEVICEFORM = "DF";    //接入的应用
    public static final String KEY_OS_VERSION = "OS";    //OS版本
    public static final String KEY_ACTIVATION_TIME = "AT";//激活时间
	public static final String KEY_DEVICE_CODE ="DC";    //设备码
	public static final String KEY_PHONE_MODEL = "PM";    //设备
	public static final String KEY_BROWSER = "BW";  //Webview User Agent
	public static final String KEY_ACTIVATION_CODE = "AC";   //激活码
	public static final String KEY_RESOLUTION = "RL";   //分辨率
	public static final String KEY_PACKAGE_NAME = "PN";  //包名
	public static final String KEY_PACKAGE_VERSION = "PV";  //包版本
	public static final String KEY_SDK_VERSION = "SDKV"; //SDK版本号
    public static final String KEY_IMEI = "IMEI"; //IMEI
    public static final String KEY_IDFA = "IDFA"; //IDFA
    public static final String KEY_ANDROIDID = "ADID";//ANDROID_ID
    public static final String KEY_UEANDROIDID = "UEADID";//UEANDROID_ID
	public static final String KEY_SDK_RF = "SDK_RF";//渠道类型
	public static final String KEY_SDK_RFP = "SDK_RFP";//渠道参数
	public static final String KEY_SDK_ADP = "SDK_ADP";//自归因渠道参数

    /** 设备基本信息 */
    public DeviceInfo() {
    	// Values are read once here; later changes in the singletons do not reach an existing
    	// instance.
    	put(KEY_IS_CLIENT, "1");
    	put(KEY_DEVICEFORM, "yyb");
        put(KEY_OS_VERSION, UserInformation.getInstance().getData_os_version());
        put(KEY_ACTIVATION_TIME,  UserInformation.getInstance().getData_activation_time());
        put(KEY_DEVICE_CODE,  UserInformation.getInstance().getData_device_code());
        put(KEY_PHONE_MODEL,  UserInformation.getInstance().getData_phone_model());
		// BW and IDFA are always sent as "".
		put(KEY_BROWSER, "");
        put(KEY_ACTIVATION_CODE, UserInformation.getInstance().getData_activation_code());
		put(KEY_RESOLUTION, UserInformation.getInstance().getData_screenresol());
        put(KEY_PACKAGE_NAME, UserInformation.getInstance().getData_package_name());
	    put(KEY_PACKAGE_VERSION, UserInformation.getInstance().getData_package_version());
        put(KEY_SDK_VERSION, UserInformation.getInstance().getData_sdk_version());
    	put(KEY_IDFA, "");
        put(KEY_ANDROIDID, UserInformation.getInstance().getData_androidid());
        put(KEY_UEANDROIDID, UserInformation.getInstance().getData_ueandroidid());
        put(KEY_SDK_RF, PhoneInfo.getInstance().getReferer());
        put(KEY_SDK_RFP, PhoneInfo.getInstance().getRefererParam());
        put(KEY_SDK_ADP, PhoneInfo.getInstance().getAdparam());
    }

    public String getDeviceInfo() {
    	StringBuilder deviceInfo = new StringBuilder();
    	for (Map.Entry<String, Object>  entry :entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null value is written as "", e.g. "PM=|".
            value=value == null ? "" : value;
            deviceInfo.append(key).append( "=" ).append(value).append("|");
        }
        // Drops the trailing "|", e.g. "IC=1|DF=yyb|" becomes "IC=1|DF=yyb"; this needs at least
        // one entry, otherwise substring gets -1.
        String plainDeviceInfo = deviceInfo.substring(0, deviceInfo.length()-1);
        Logger.d("getDeviceInfo():" + plainDeviceInfo);
    	// The bytes use the platform default charset, and NO_WRAP keeps the Base64 output on a
    	// single line.
    	return Base64.encodeToString(plainDeviceInfo.getBytes(), Base64.NO_WRAP);
	}

}
