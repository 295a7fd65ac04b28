/*
 * Stores and reads the app's settings and device identifiers through Android SharedPreferences.
 * Most accessors open the default preferences for the given Context. A setter writes one fixed key
 * with commit(), and a getter reads that key back with a fixed default such as null, false, 0 or
 * 1. The third-party payment accessors and the generic setBoolean, getBoolean, getString and
 * setString instead open a named private preferences file. The remembered user name and password
 * go through EncryptUtils DES with KEY before they are stored and after they are read.
 * getFirstLoginFlag also checks a stored version code and may update it, so reading that flag can
 * write.
 */
package com.lordafen.yyb.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 封装类
 * 
 */
public class ApplicationPrefUtils {

	public static final String TAG = "ApplicationPrefUtils";

	public final static String APP_DATA = "YYBDATA";
	
	public final static String APP_PST = "token";

	/** SharedPreferences对应的键值前缀-是不是第一次登录 */
	public static final String PREFIX_FIRSTLOGIN = "FIRST_LOGIN";

	/** SharedPreferences对应的键值前缀-是否第一次启动 */
	public static final String PREFIX_FIRSTSTART = "FIRST_START";

	/** SharedPreferences对应的键值前缀-存储第一次启动时间 */
	public static final String PREFIX_FIRSTSTART_TIME = "FIRST_START_TIME";

	/** SharedPreferences对应的键值前缀-存储1日留存状态 */
	public static final String PREFIX_RETENTION_1 = "RATE1DAY_FLAG";

	/** SharedPreferences对应的键值前缀-服务器类型 */
	public static final String PREFIX_SERVERCODE = "SERVER_CODE";
	
	/** SharedPreferences对应的等级 */
	public static final String PREFIX_USERLEVEL = "USER_LEVEL";
	
	/** SharedPreferences对应的密码 */
	public static final String PREFIX_PASSWORD = "PASSWORD";
	
	/** SharedPreferences对应的用户名 */
	public static final String PREFIX_USERNAME = "USERNAME";
	
	/**记住帐号的选项框*/
	public static final String PREFIX_REMEMBER_ACCOUNT = "remember_account";
	
	public static final String PREFIX_IF_SWITCH="IF_SWITCH";
	/**
	 * 用户类型
	 */
	public static final String PREFIX_USERTYPE = "USERTYPE";
	
	
	/**游戏ID*/
	public static final String PREFIX_SWITCH_GAMEID = "SWITCH_GAMEID";

	/**游戏KEY*/
	public static final String PREFIX_SWITCH_GAMEKEY = "SWITCH_GAMEKEY";

	/**数数接入渠道*/
	public static final String PREFIX_SWITCH_CGAMEID = "SWITCH_CGAMEID";

	/**
	 * 接入渠道包名version
	 */
	public static final String PREFIX_SWITCH_TJVERSION = "SWITCH_TJVERSION";
	/**
	 * 商务进入方式
	 */
	public static final String PREFIX_SWITCH_ENTER = "SWITCH_ENTER";

    /**
     * PREFIX_ANDROIDID holds whatever setAndroidId receives and PREFIX_UNENCRYPTION_ANDROIDID
     * whatever setUEAndroidId receives; this class stores both strings exactly as passed and
     * applies no encryption to either itself.
     */
    public static final String PREFIX_ANDROIDID = "ANDROIDID";
    public static final String PREFIX_UNENCRYPTION_ANDROIDID = "UEANDROIDID";
    public static final String PREFIX_GOOGLE_ID = "ADID";
	public static final String PREFIX_IMEI = "IMEI";

	/** SharedPreferences对应键自定拼接 */
	public final static String KEY_ACCOUNTS = "accounts";
	
	/**限制添加的用户*/
	public final static int LIMIT_ACCOUNTS = 10;
	
	/**最近一次登录的账号id*/
	public final static String LOGIN_UID = "uid";
	
	/**最近一次登录的账号*/
	public final static String LOGIN_ACCOUNT = "account";
	
	public static final String PREFIX_AUTOLOGINFLAG = "AUTOLOGIN";
	
    /** SharedPreferences对应的键值前缀-自定义平台名 */
    public static final String PREFIX_PUBLISH_PLATFORM = "PUBLISH_PLATFORM";
    
    /** SharedPreferences对应的本地语言 */
    public static final String PREFIX_LOCALE = "LOCALE";
    
    public static final String PREFIX_AGREEMENT = "AGREEMENT_STATUS";

	/** SharedPreferences对应的键值前缀-存储设备 type*/
	public static final String PREFIX_DEVICE_TYPE = "DEVICE_TYPE";

    /**
     * Key handed to EncryptUtils.encryptDES and decryptDES for the remembered user name and
     * password; changing it affects whether values stored earlier can still be read back.
     */
    protected static final String KEY = "CHANGEME";

    /** SharedPreferences UpgradeAppBilling 升级三方支付*/
    public static final String UPGRADE_APPBILLING_CACHE = "UpgradeAppBillingCache";

    /**
     * Default preferences file used by most accessors here; all their keys share this one
     * namespace, so any two accessors using the same key read and overwrite the same value.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    /**
     * Opens the private preferences file named by namespace; the same key in two different
     * namespaces holds two independent values.
     */
    public static SharedPreferences getSharedPreferences(Context context ,String namespace) {
        return context.getSharedPreferences(namespace,
                Context.MODE_PRIVATE);
    }

    /**
     * 返回SharedPreferences的KEY
     * 
     * @param accountName
     *            账号
     * @param prefix
     *            前缀
     * @return
     */
    private static String makeAccountSpecificPrefKey(String accountName,
            String prefix) {
        // The prefix comes first, so prefix "USERNAME" and account "abc" give the key
        // "USERNAMEabc".
        return prefix + accountName;
    }

    /**
     * 设置设备信息
     *
     * @param context
     * @param phoneModel
     */
    public static void setDeviceType(Context context, String phoneModel) {
        SharedPreferences sp = getSharedPreferences(context);
        // commit() writes synchronously on the calling thread and returns whether it succeeded;
        // this setter and the others here discard that result, so callers get no signal if a write
        // fails.
        sp.edit().putString(PREFIX_DEVICE_TYPE, phoneModel).commit();
    }

    /**
     * 获设备信息
     *
     * @param context
     * @return
     */
    public static String getDeviceType(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Returns null until setDeviceType has stored a value.
        return sp.getString(PREFIX_DEVICE_TYPE, null);
    }

    /**
     * 设置Google adverise ID
     *
     * @param context
     * @param gpid
     */
    public static void setGoogleAdvertisingId(Context context, String gpid) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(PREFIX_GOOGLE_ID, gpid).commit();
    }

    /**
     * 获得Google adverise ID
     *
     * @param context
     * @return
     */
    public static String getGoogleAdvertisingId(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        // null means no advertising ID has been stored yet.
        return sp.getString(PREFIX_GOOGLE_ID, null);
    }


    /**
     * 设置安卓 android Id
     *
     * @param context
     */
    public static void setUEAndroidId(Context context, String ueAndroidId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(PREFIX_UNENCRYPTION_ANDROIDID, ueAndroidId).commit();
    }

    /**
     * 获得安卓android Id
     *
     * @param context
     * @return
     */
    public static String getUEAndroidId(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // null until setUEAndroidId has been called.
        return sp.getString(PREFIX_UNENCRYPTION_ANDROIDID, null);
    }

    /**
     * 设置安卓加密 android Id
     *
     * @param context
     */
    public static void setAndroidId(Context context, String AndroidId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(PREFIX_ANDROIDID, AndroidId).commit();
    }

    /**
     * 获得安卓android Id 加密
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Returns exactly the string given to setAndroidId, or null if none was stored.
        return sp.getString(PREFIX_ANDROIDID, null);
    }

    /**
     * 设置设备IMEI
     *
     * @param context
     * @param IMEI
     */
    public static void setDeviceIMEI(Context context, String IMEI) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(PREFIX_IMEI, IMEI).commit();
    }

    /**
     * 获得设备IMEI
     *
     * @param context
     */
    public static String getDeviceIMEI(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // null until setDeviceIMEI has stored a value.
        return sp.getString(PREFIX_IMEI, null);
    }

    /**
     * 设置是否第一次启动游戏
     *
     * @param context
     * @param isFirst
     */
    public static void setFirstStartFlag(Context context, boolean isFirst) {
        SharedPreferences sp = getSharedPreferences(context);
        // Stored as a boolean; getFirstStartFlag reads the same key.
        sp.edit().putBoolean(PREFIX_FIRSTSTART, isFirst).commit();
    }

    /**
     * 获得当前是否第一次启动游戏
     *
     * @param context
     * @return
     */
    public static boolean getFirstStartFlag(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // A fresh install reads false here until setFirstStartFlag writes true, so callers cannot
        // tell "never set" from "set to false".
        return sp.getBoolean(PREFIX_FIRSTSTART, false);
    }

    /**
     * 设置是否第一次登录
     *
     * @param context
     * @param isFirstLogin
     */
    public static void setFirstLoginFlag(Context context, int isFirstLogin) {
        SharedPreferences sp = getSharedPreferences(context);
        // The flag is an int, not a boolean, and it pairs with the default of 1 in
        // getFirstLoginFlag.
        sp.edit().putInt(PREFIX_FIRSTLOGIN, isFirstLogin).commit();
    }

    /**
     * 获得当前是否第一次登录
     *
     * @param context
     * @return
     */
    public static int getFirstLoginFlag(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // After an upgrade this returns 1 once, whatever is stored, because isUpdate writes the
        // new version code as it answers. On the next call the stored flag is read again.
        if (isUpdate(context)) {
            return 1;
        }
        // With no stored flag the result is 1, the same value an upgrade produces.
        return sp.getInt(PREFIX_FIRSTLOGIN, 1);
    }


    /**
     * Compares the version stored under "VERSION_CODE" with CommonUtils.getVersionCode and records
     * the newer one. For example, stored 0 (the default) and current "12" give true and store 12;
     * the next call sees 12 > 12 as false.
     */
    private static boolean isUpdate(Context context) {
        int pre = getVersionCode(context);
        String curr = CommonUtils.getVersionCode(context);
        // A non-numeric version string makes Integer.valueOf throw NumberFormatException, which is
        // not caught here and reaches the caller of getFirstLoginFlag.
        int currVersionCode = Integer.valueOf(curr);
        // Only a strictly greater current version counts as an update; an equal or lower one
        // leaves the stored code unchanged.
        if (currVersionCode > pre) {
            setVersionCode(context, currVersionCode);
            return true;
        }
        return false;
    }

    private static void setVersionCode(Context context, int versionCode) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putInt("VERSION_CODE", versionCode).commit();
    }

    private static int getVersionCode(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Defaults to 0, so on a fresh install any positive current version is treated as an
        // update.
        return sp.getInt("VERSION_CODE", 0);
    }

    /**
     * 设置第一次启动时间
     *
     * @param context
     * @param firstRuntime
     */
    public static void setFirstStartTime(Context context, String firstRuntime) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(PREFIX_FIRSTSTART_TIME, firstRuntime).commit();
    }

    /**
     * 获得第一次启动时间
     *
     * @param context
     * @return
     */
    public static String getFirstStartTime(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Returns the string exactly as setFirstStartTime stored it, or null if none was stored;
        // no time format is parsed or checked here.
        return sp.getString(PREFIX_FIRSTSTART_TIME, null);
    }

    /**
     * 设置1日留存状态
     *
     * @param context
     * @param sendFlag
     */
    public static void setRATE1DAY_FLAG(Context context, boolean sendFlag) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean(PREFIX_RETENTION_1, sendFlag).commit();
    }

    /**
     * 获得1日留存状态
     *
     * @param context
     * @return
     */
    public static boolean getRATE1DAY_FLAG(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        // false until setRATE1DAY_FLAG stores true.
        return sp.getBoolean(PREFIX_RETENTION_1, false);
    }

    /**
     * 设置协议状态
     * @param context
     */
    public static void setAgreementStatus(Context context,boolean flag) {
        SharedPreferences sp = getSharedPreferences(context);

        sp.edit().putBoolean(PREFIX_AGREEMENT, flag).commit();
    }

    /**
     * 获得协议状态
     * @param context
     * @return
     */
    public static boolean getAgreementStatus(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        // Reads false until setAgreementStatus has been called with true.
        return sp.getBoolean(PREFIX_AGREEMENT,false);
    }

    /**
     * 设置服务器类型
     *
     * @param context
     * @param serverCode
     */
    public static void setServerCode(Context context, String serverCode) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(PREFIX_SERVERCODE, serverCode).commit();
    }
    
    /**
     * 获得服务器类型
     * 
     * @param context
     * @return
     */
    public static String getServerCode(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Returns null when no server code is stored. setSID and getSID use this same
        // PREFIX_SERVERCODE key.
        return sp.getString(PREFIX_SERVERCODE, null);
    }

    /**
     * 设置SID
     *
     * @param context
     * @param serverCode
     */
    public static void setSID(Context context, String serverCode) {
        SharedPreferences sp = getSharedPreferences(context);
        // Writes the PREFIX_SERVERCODE entry, the same one setServerCode writes, so an SID and a
        // server code overwrite each other.
        sp.edit().putString(PREFIX_SERVERCODE, serverCode).commit();
    }

    /**
     * 获取SID
     *
     * @param context
     * @return
     */
    public static String getSID(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Returns whatever setServerCode or setSID stored last under PREFIX_SERVERCODE.
        return sp.getString(PREFIX_SERVERCODE, null);
    }
    
    /**
     * 设置用户最高等级
     * 
     * @param context
     * @param userLevel
     */
    public static void setUserLevel(Context context, int userLevel){
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putInt(PREFIX_USERLEVEL, userLevel).commit();
    }
    
    /**
     * 获得用户最高等级
     * 
     * @param context
     * @return
     */
    public static int getUserLevel(Context context){
        SharedPreferences sp = getSharedPreferences(context);
        // A user with no stored level reads 0.
        return sp.getInt(PREFIX_USERLEVEL, 0);
    }
    
    public static void setRememberPwdData(Context context, String value) {
        SharedPreferences sp = getSharedPreferences(context);
        String encryptValue = value;
        try {
            // If encryption throws, encryptValue still holds the plain input, and that plain value
            // is what gets stored.
            encryptValue = EncryptUtils.encryptDES(encryptValue, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sp.edit().putString(PREFIX_PASSWORD, encryptValue).commit();
    }

    public static String getRememberPwdData(Context context , String value) {
        SharedPreferences sp = getSharedPreferences(context);
        // Reads "" when no password has been stored; that string still goes to decryptDES.
        String sValue = sp.getString(PREFIX_PASSWORD, "");

        String source = null;
        try {
            // If decryption throws, source stays null and the method returns null.
            source = EncryptUtils.decryptDES(sValue, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }
    
    public static void setRememberUserData(Context context, String value) {
        SharedPreferences sp = getSharedPreferences(context);
        String encryptValue = value;
        try {
            // As with the password, a failed encryption leaves the plain user name to be stored.
            encryptValue = EncryptUtils.encryptDES(encryptValue, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sp.edit().putString(PREFIX_USERNAME, encryptValue).commit();
    }

    public static String getRememberUserData(Context context , String value) {
        SharedPreferences sp = getSharedPreferences(context);
        // Reads "" when no user name has been stored.
        String sValue = sp.getString(PREFIX_USERNAME, "");

        String source = null;
        try {
            // A decryption exception makes this return null rather than the stored text.
            source = EncryptUtils.decryptDES(sValue, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }
    
    public static void setAutoLoginFlag(Context context, boolean value){
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean(PREFIX_AUTOLOGINFLAG, value).commit();
    }

    public static boolean getAutoLoginFlag(Context context , String value){
        SharedPreferences sp = getSharedPreferences(context);
        // Reads false until setAutoLoginFlag stores true.
        return sp.getBoolean(PREFIX_AUTOLOGINFLAG, false);
    }
    
    public static void setRememberAccount(Context context , Boolean value){
        SharedPreferences sp = getSharedPreferences(context);
        // Takes a boxed Boolean; passing null fails when it is unboxed for putBoolean.
        sp.edit().putBoolean(PREFIX_REMEMBER_ACCOUNT, value).commit();
    }
    
    public static boolean getRememberAccount(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Defaults to false when the option has never been saved.
        return sp.getBoolean(PREFIX_REMEMBER_ACCOUNT, false);
    }

    /**
     * 发布的平台号
     *
     * @return
     */
    public static String getPublishPlatform(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // null until setPublishPlatform stores a value.
        return sp.getString(PREFIX_PUBLISH_PLATFORM, null);
    }

    /**
     * 设置发布的平台号
     *
     * @param publishPlatform
     */
    public static void setPublishPlatform(Context context,
            String publishPlatform) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(PREFIX_PUBLISH_PLATFORM, publishPlatform).commit();
    }
    
    public static void setSDKLocale(Context context , int locale) {
        SharedPreferences sp = getSharedPreferences(context);
        // The locale is kept as an int code; getSDKLocale returns 0 when none is stored.
        sp.edit().putInt(PREFIX_LOCALE, locale).commit();
    }
    
    public static int getSDKLocale(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getInt(PREFIX_LOCALE, 0);
    }

    /**
     * 设置第三方升级支付
     *
     * @param context
     * @param value
     */
    public static void setThirdPaymentStatus(Context context, String key, boolean value) {
        // Uses the separate UpgradeAppBillingCache file, so these keys cannot clash with keys in
        // the default preferences.
        SharedPreferences sp = getSharedPreferences(context, UPGRADE_APPBILLING_CACHE);
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 获取第三方升级支付
     *
     * @param context
     * @return
     */
    public static boolean getThirdPaymentStatus(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context, UPGRADE_APPBILLING_CACHE);
        // A key never written reads false; a key holding a non-boolean value makes getBoolean
        // throw ClassCastException.
        return sp.getBoolean(key, false);
    }

    public static void setBoolean(Context context, String spName, String key, boolean value){
    	// Opens the private file named spName and writes the boolean there.
    	SharedPreferences sp = getSharedPreferences(context, spName);
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defaultValue){
    	SharedPreferences sp = getSharedPreferences(context, spName);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * This overload is selected by a String default value; it reads a string entry with getString,
     * the same lookup getString below performs.
     */
    public static String getBoolean(Context context, String spName, String key, String defaultValue){
    	SharedPreferences sp = getSharedPreferences(context, spName);
        return sp.getString(key, defaultValue);
    }

    public static String getString(Context context, String spName, String key, String defaultValue){
    	SharedPreferences sp = getSharedPreferences(context, spName);
        return sp.getString(key, defaultValue);
    }

    public static void setString(Context context, String spName, String key, String value){
    	SharedPreferences sp = getSharedPreferences(context, spName);
        // Writes to the private file named spName, so getString reads the value back only with the
        // same spName and key.
        sp.edit().putString(key, value).commit();
    }
}
