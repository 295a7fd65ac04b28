/*
 * Holds one shared record of device, app and login details for the SDK, reached through
 * getInstance. initCellPhoneInfo fills most device fields in one pass, pulling values from
 * CommonUtils, MacAddressUtil, NetUtil and the PhoneInfo singleton. Other fields, such as the
 * installed-app list, deep-link settings and publish platform, change only through their setters.
 * Because data_game_id is copied from appid during initCellPhoneInfo, setAppid has to run before
 * that call. Login state, the current UserInfo and ad configuration are kept here too, so callers
 * share them through this single object.
 */
package com.lordafen.yyb.libs.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Properties;

public class UserInformation {
    //手机型号
    private  String data_phone_model;

    /**
     * Filled from CommonUtils.getDeviceId during initCellPhoneInfo; stays null until that call
     * runs.
     */
    private  String data_imei;
    private  String data_mac;
    private  String data_deviceplate;//设备平台
    private  String data_os_version;//（系统版本号）
    private  String data_screenresol;//屏幕分辨率
    private  String data_package_name;//包名
    private  String data_package_version;//APP版本号
    private  String data_sdk_version;//SDK版本号
    private  String data_isdblink;//支持iframe跳转开启参数，1代表开启，0代表不开启[默认]
    private  String data_deep_link_url;//支持iframe跳转地址参数
    private  String data_publish_platform;
    private  String data_language;//	系统语言
    private  String data_nettype;//	网络类型
    private  String data_activation_code;
    private  String data_activation_time;//激活时间
    private  long tcStartupTime;//应用启动时间戳，10位秒级long
    private  long tcLoginTime;//获取用户信息接口的时间戳10位long类型的值
    private  String data_apps;//当前手机安装的应用包名列表
    private  String data_androidid;//md5(data_ueandroidid)
    private  String data_ueandroidid;//未加密的android_id
    private  String data_device_code;    //设备唯一码
    private  String data_is_first;//默认为空
    private  String data_game_id;

    /**
     * Lazily created by getInstance and never replaced afterwards.
     */
    private static UserInformation instance=null;
    /**
     * A zero-length array used only as the monitor for getInstance; its contents are never read.
     */
    private static byte[] lock = new byte[0];

    private String appid;
    private boolean isInit =false;
    private boolean isLogin=false;
    private UserInfo mUser;

    private boolean isOpenThirdPartLogin =false;//是否开启第三方登录
    private boolean isOpenWXLogin=false;//是否开启微信登录
    private boolean isOpenQQLogin=false;//是否开启qq登录
    private boolean isOpenWBLogin=false;//是否开启微博登录

    private Properties adConfigProperties ;//sdk广告配置项

    private boolean isDisplayCode =false;//是否显示激活码

    private UserInformation() {
    }

    /**
     * The first null test skips locking once the object exists. The second test, inside the lock,
     * stops a thread that waited on the lock from building a second object after another thread
     * has already done so.
     */
    public static UserInformation getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserInformation();
                }
            }
        }
        return instance;
    }

    /**
     * Creates an empty UserInfo on first access, so callers never receive null unless setmUser
     * stored null; that stored null is then replaced again on the next call.
     */
    public UserInfo getmUser() {
        if(mUser==null){
            mUser =new UserInfo();
        }
        return mUser;
    }

    public void setmUser(UserInfo mUser) {
        this.mUser = mUser;
    }

    /**
     * Overwrites every device field it touches on each call, so a repeated call refreshes them and
     * also resets tcStartupTime and tcLoginTime.
     */
    public void initCellPhoneInfo(Context context) {
        data_deviceplate = CommonUtils.getDevicePlate();
        data_imei = CommonUtils.getDeviceId(context);
        data_package_name = CommonUtils.getPackageName(context);
                /* android_id*/
        data_ueandroidid = CommonUtils.getAndroidID(context);
        // Derived from data_ueandroidid through CommonUtils.getMd5EncryptionStr, so it must come
        // after the raw ID is read.
        data_androidid = CommonUtils.getMd5EncryptionStr(data_ueandroidid);

        data_language = CommonUtils.getSystemLanguage();
        /* mac*/
        data_mac = MacAddressUtil.getMacAddress(context);
        data_nettype = NetUtil.getNetWorkType(context);
        data_os_version= CommonUtils.getOSVersion();
        data_package_version = CommonUtils.getVersionCode(context);
        // Spaces are stripped from the model name, for example "Model X 2" becomes "ModelX2". A
        // null or empty Build.MODEL becomes an empty string.
        data_phone_model = TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.replaceAll(" ","");
        // Fixed value written on every init, which replaces anything set earlier through
        // setData_sdk_version.
        data_sdk_version = "1.0.0";
        // Copies appid as it is at this moment; a later setAppid does not update data_game_id, and
        // it stays null if no appid was set first.
        data_game_id =appid;
        data_is_first="";
        // Activation code and time are read from the PhoneInfo singleton rather than from the
        // Context.
        data_activation_code= PhoneInfo.getInstance().getGuid();
        data_device_code= CommonUtils.getUnionDeviceId(context);
        data_activation_time = PhoneInfo.getInstance().getActiveTime();
        data_screenresol= CommonUtils.getScreenResolution(context);

        // Milliseconds are divided down to whole seconds, for example 1234567 ms becomes 1234,
        // matching the seconds-based field comment.
        tcStartupTime = System.currentTimeMillis()/1000;
        // Reset here and given its value later through setTcLoginTime.
        tcLoginTime = 0;
    }

    public static String reflectValueSDKConfigValue(String field) {
        return "";
    }
    /**
     * initCellPhoneInfo never fills this field; it holds only what setData_apps stored, and is
     * null otherwise.
     */
    public String getData_apps() {
        return data_apps;
    }
    public void setData_apps(String data_apps) {
        this.data_apps = data_apps;
    }
    public String getData_deviceplate() {
        return data_deviceplate;
    }
    public void setData_deviceplate(String data_deviceplate) {
        this.data_deviceplate = data_deviceplate;
    }
    public String getData_imei() {
        return data_imei;
    }
    public void setData_imei(String data_imei) {
        this.data_imei = data_imei;
    }
    public String getData_package_name() {
        return data_package_name;
    }
    public void setData_package_name(String data_package_name) {
        this.data_package_name = data_package_name;
    }
    public String getData_androidid() {
        return data_androidid;
    }
    public void setData_androidid(String data_androidid) {
        this.data_androidid = data_androidid;
    }
    public String getData_ueandroidid() {
        return data_ueandroidid;
    }
    public void setData_ueandroidid(String data_ueandroidid) {
        this.data_ueandroidid = data_ueandroidid;
    }
    public String getData_language() {
        return data_language;
    }
    public void setData_language(String data_language) {
        this.data_language = data_language;
    }
    public String getData_mac() {
        return data_mac;
    }
    public void setData_mac(String data_mac) {
        this.data_mac = data_mac;
    }
    public String getData_nettype() {
        return data_nettype;
    }
    public void setData_nettype(String data_nettype) {
        this.data_nettype = data_nettype;
    }
    public String getData_os_version() {
        return data_os_version;
    }
    public void setData_os_version(String data_os_version) {
        this.data_os_version = data_os_version;
    }
    public String getData_package_version() {
        return data_package_version;
    }
    public void setData_package_version(String data_package_version) {
        this.data_package_version = data_package_version;
    }
    public String getData_phone_model() {
        return data_phone_model;
    }
    public void setData_phone_model(String data_phone_model) {
        this.data_phone_model = data_phone_model;
    }
    /**
     * Like the deep-link fields, this is set only through its setter and is untouched by
     * initCellPhoneInfo.
     */
    public String getData_publish_platform() {
        return data_publish_platform;
    }
    public void setData_publish_platform(String data_publish_platform) {
        this.data_publish_platform = data_publish_platform;
    }
    public String getData_sdk_version() {
        return data_sdk_version;
    }
    public void setData_sdk_version(String data_sdk_version) {
        this.data_sdk_version = data_sdk_version;
    }
    public String getData_game_id() {
        return data_game_id;
    }
    public void setData_game_id(String data_game_id) {
        this.data_game_id = data_game_id;
    }
    public String getData_is_first() {
        return data_is_first;
    }
    public void setData_is_first(String data_is_first) {
        this.data_is_first = data_is_first;
    }
    public String getData_isdblink() {
        return data_isdblink;
    }
    public void setData_isdblink(String data_isdblink) {
        this.data_isdblink = data_isdblink;
    }
    public String getData_deep_link_url() {
        return data_deep_link_url;
    }
    public void setData_deep_link_url(String data_deep_link_url) {
        this.data_deep_link_url = data_deep_link_url;
    }
    public String getAppid() {
        return appid;
    }
    /**
     * Call this before initCellPhoneInfo, because that method copies appid into data_game_id.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }
    public boolean isInit() {
        return isInit;
    }
    public void setInit(boolean init) {
        isInit = init;
    }
    public boolean isLogin() {
        return isLogin;
    }
    public void setLogin(boolean login) {
        isLogin = login;
    }
    /**
     * The third-party login flags have getters only; nothing in this class assigns them after
     * their false default.
     */
    public boolean isOpenWXLogin() {
        return isOpenWXLogin;
    }
    public boolean isOpenQQLogin() {
        return isOpenQQLogin;
    }
    public boolean isOpenWBLogin() {
        return isOpenWBLogin;
    }
    public boolean isOpenThirdPartLogin() {
        return isOpenThirdPartLogin;
    }
    public boolean isDisplayCode() {
        return isDisplayCode;
    }
    public void setDisplayCode(boolean displayCode) {
        isDisplayCode = displayCode;
    }
    public String getData_device_code() {
        return data_device_code;
    }
    public void setData_device_code(String data_device_code) {
        this.data_device_code = data_device_code;
    }
    public String getData_activation_code() {
        return data_activation_code;
    }
    public void setData_activation_code(String data_activation_code) {
        this.data_activation_code = data_activation_code;
    }
    public String getData_activation_time() {
        return data_activation_time;
    }
    public void setData_activation_time(String data_activation_time) {
        this.data_activation_time = data_activation_time;
    }
    public String getData_screenresol() {
        return data_screenresol;
    }
    public void setData_screenresol(String data_screenresol) {
        this.data_screenresol = data_screenresol;
    }
    /**
     * Returns the stored Properties object itself, so changes a caller makes to it are seen by
     * every other reader.
     */
    public Properties getAdConfigProperties() {
        return adConfigProperties;
    }
    public void setAdConfigProperties(Properties adConfigProperties) {
        this.adConfigProperties = adConfigProperties;
    }
    public long getTcStartupTime() {
        return tcStartupTime;
    }
    /**
     * Callers should pass seconds to keep the same unit that initCellPhoneInfo uses.
     */
    public void setTcStartupTime(long startupTime) {
        this.tcStartupTime = startupTime;
    }
    public long getTcLoginTime() {
        return tcLoginTime;
    }
    public void setTcLoginTime(long loginTime) {
        this.tcLoginTime = loginTime;
    }
}
