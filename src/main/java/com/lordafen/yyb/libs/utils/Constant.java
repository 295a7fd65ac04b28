/*
 * String constants used as field names in request data; HttpEntity uses many of them as the keys
 * of its map, and therefore as its JSON fields.
 */
package com.lordafen.yyb.libs.utils;

public class Constant {
	/**
	 * Several constant names differ from their values, e.g. SCREENRESOL is "RESOLUTION" and
	 * PLATFORM is "PLAT_FORM"; the string value is what goes into the map, so changing a value
	 * changes the transmitted key.
	 */
	public static final String PACKAGENAME                       = "PACKAGE_NAME";
	public static final String MAC                               = "MAC";
	public static final String PACKAGEVERSION                    = "PACKAGE_VERSION";
	public static final String VERSIONNAME                       = "VERSION_NAME";
	public static final String PUBLISHPLATFORM                   = "PUBLISH_PLATFORM";
	public static final String PHONEMODEL                        = "PHONE_MODEL";
	public static final String ANDROIDID                         = "ANDROIDID";
	public static final String UEANDROIDID                       = "UEANDROIDID";
	public static final String IMEI                              = "IMEI";
	public static final String IDFA                              = "IDFA";
	public static final String NETTYPE                           = "NET_TYPE";
	public static final String THIRDPLATFORM                     = "THIRD_PLATFORM";
	public static final String LANGUAGE                          = "LANGUAGE"; 
	public static final String OSVERSION                         = "OS_VERSION";
	public static final String SDKVERSION                        = "SDK_VERSION";
    public static final String PTCODE                            = "PT_CODE";
    public static final String DEVICEFORM                        = "DEVICEFORM";
	public static final String BROWSER                           = "BROWSER";
	public static final String PLATFORM                          = "PLAT_FORM";
	public static final String ADTYPE                            = "AD_TYPE";//自归因渠道参数
	public static final String ADPARAM                           = "AD_PARAM";//自归因渠道参数
	public static final String ADBID                             = "BID";//自归因渠道参数
	public static final String APPS                              = "APPS";//设备上手机安装应用列表
	public static final String REFERERTYPE                       = "REFERER_TYPE";
	public static final String REFERER                           = "REFERER";
	public static final String REFERERPARAM                      = "REFERER_PARAM";
	/**
	 * HttpEntity fills this field with PhoneInfo's GUID.
	 */
	public static final String ACTIVATIONCODE                    = "ACTIVATION_CODE";
	public static final String DEVICECODE                        = "DEVICE_CODE";
	public static final String ACTIVATIONTIME                    = "ACTIVATION_TIME";
	public static final String LAUNCHTIME                        = "LAUNCH_TIME";
	/**
	 * HttpEntity fills this with PhoneInfo's screen ratio value.
	 */
	public static final String SCREENRESOL                       = "RESOLUTION";
	public static final String GAMEID                            = "GAME_ID";
	public static final String SUB_GAMEID                        = "SUB_GAME_ID";
	public static final String ISFIRSTLAUNCH                     = "IS_FIRSTLAUNCH";
	/**
	 * HttpEntity fills this from Build.SERIAL via CommonUtils.getSimSerialNumber.
	 */
	public static final String SERIALNUMBER                      = "SERIAL_NUMBER";
	public static final String GAMESERVERID					     = "data_ game_server_id";
	public static final String CUSTOMUSERID						 = "CUSTOM_USERID";
	
}
