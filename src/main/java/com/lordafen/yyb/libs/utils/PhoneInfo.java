/*
 * Holds one process-wide record of device, app, channel and user data that other code reads
 * through getters. initCellPhoneInfo must run first. It stores the Context, fills device
 * identifiers, version and network type from helper classes, sets fixed codes, then loads channel
 * and YSDK settings from asset property files; until then the fields it fills stay unset. User and
 * session fields such as login, bind, user id and deep link flags are filled later through
 * setters. Only creation of the instance is guarded; the fields are read and written without
 * locking.
 */
package com.lordafen.yyb.libs.utils;

import android.content.Context;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PhoneInfo {

	private static volatile PhoneInfo instance;
	/**
	 * Zero-length array used only as the monitor for creating the instance.
	 */
	private static byte[] lock = new byte[0];
	private String Platform;
	private String RefererType;
	private String Referer;
	private String RefererParam;
	private String Adparam;
	private String Adtype;
	private String Adbid;
	public static final String DATA_REFERER = "REFERER";
	public static final String DATA_REFERER_PARAM = "REFERER_PARAM";
	public static final String DATA_PLATFORM = "PLAT_FORM";
	public static final String DATA_REFERER_TYPE = "REFERER_TYPE";
	public static final String DATA_ADPARAM = "AD_PARAM";
	public static final String DATA_ADTYPE = "AD_TYPE";
	public static final String DATA_ADBID = "BID";
	private String appLanguage;
	private String ThirdPlatform;
	private String qqAppId;   //qqAppId
	private String wxAppId;   //wxAppId
	
	private String guidForOnline; //统计用guid

	private Properties adConfigProperties;
	private Properties ysdkConfigProperties;
	
	
	private String timeStamp;
	public String getPublishPlatform() {
		return PublishPlatform;
	}

	private String customUserId;
	private boolean isBind;
	private String gpid;
	private String userId;
	private String userName;
	private String userEmail;
	private String deepLinkURL;
	private String webviewToken;
	private String displayName;
	private String screenRatio;
	private boolean loginStatus;
	private String PublishPlatform;
	private String versionCode ;
	private String versionName;
	private String DeviceID ;
	private String IMEI ;
	private String MAC ;
	private String DeviceType ;
	private String NetType ;
	private String Apps ;
	private String Ptcode;
	private String Guid;
	private String ActiveTime;
	private String IsFirstLaunch; 

	public String getPackageName() {
		return packageName;
	}

	private String packageName;

	private String GameId; //获取游戏id
	private String GameCode;  //游戏代码

	private String fbuserId;
	private String BINDING_USER;
	/**
	 * Starts as an empty string, unlike the other string fields, so getLOGIN_ACCOUNT returns ""
	 * rather than null until a setter changes it.
	 */
	private String LOGIN_ACCOUNT="";
	private int firstRunFlag;
	
	private String fbuserName;

	/**
	 * Set by initCellPhoneInfo and needed later by getScreenRatio; it stays null until that call.
	 */
	private Context ctx;
	private WindowManager windowmanager;
	private String ueDeviceID;  //设备ID
	private String Advertiser;  //广告代码
	private String SerialNum;
	private String ServerId;




	public void setIMEI(String str){
		this.IMEI=str;
	}
	public String getAppLanguage() {
		return appLanguage;
	}


	public void setAppLanguage(String appLanguage) {
		this.appLanguage = appLanguage;
	}


	public String getDeepLinkURL() {
		return deepLinkURL;
	}


	public void setDeepLinkURL(String deepLinkURL) {
		this.deepLinkURL = deepLinkURL;
	}

	public String getVersionCode() {
		return versionCode;
	}
	
	public String getVersionName(){
		return versionName;
	}
	
	/**
	 * Double-checked creation under lock; the field is volatile, so no thread sees a partly built object.
	 */
	public static PhoneInfo getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new PhoneInfo();
				}
			}
		}
		return instance;
	}
	public String getGameCode() {
		return GameCode;
	}

    public void initCellPhoneInfo(Context context, WindowManager wm) {
		this.ctx=context;
		this.windowmanager=wm;
		DeviceType = CommonUtils.getDeviceType();
		// The raw Android ID must be read before the next line, which stores its MD5 hash as
		// DeviceID.
		ueDeviceID = CommonUtils.getAndroidID(context);
		DeviceID = CommonUtils.getMd5EncryptionStr(ueDeviceID);
		IMEI = CommonUtils.getDeviceId(context);
		MAC = MacAddressUtil.getMacAddress(context);
		SerialNum = CommonUtils.getSimSerialNumber();
		// A snapshot taken once here; a later change of network does not update NetType.
		NetType = NetUtil.getNetWorkType(context);
		Apps = new DeviceUUIDFactory(context).getDeviceUUID().toString();
		// Ptcode and GameId are hard-coded here rather than taken from the channel file.
		Ptcode = "h5zy";
		versionCode = CommonUtils.getVersionCode(context);
		versionName = CommonUtils.getVersionName(context);

		GameId = "1";    //游戏id

		packageName = context.getPackageName();
		ActiveTime = CommonUtils.getActiveTime(context);
		IsFirstLaunch = CommonUtils.getIsFirstLaunch(context);
		// Two separate identifiers: Guid comes from the Context-based helper and guidForOnline
		// from the no-argument one, and each has its own getter.
		Guid = CommonUtils.getGuid(context);
		guidForOnline = CommonUtils.getGUID();

		// Runs last. Each call rereads both asset files and overwrites the channel, ad and app id
		// fields.
		getChannelConfig(context);  //读取渠道信息
		getysdkConfig(context);  //读取ysdkconf信息


	}

	/**
	 * Loads a property file from the app's assets, and try-with-resources closes the stream. A
	 * missing or unreadable file is logged and the empty Properties object is returned rather than
	 * null, so callers fall back to their getProperty defaults.
	 */
	public static Properties readProperties(Context context, String path) {
		Properties p = new Properties();
		try (InputStream in = context.getResources().getAssets().open(path)) {
			p.load(in);
		} catch (IOException e) {
			Logger.w("channel.cfg未配置，使用AD默认值");
		}
		return p;
	}

	public  void getChannelConfig(Context context) {
		adConfigProperties = readProperties(context,"channel.cfg");
		// Each key falls back to its own default when absent. For example, a file without a
		// REFERER line gives Referer "h5_test", and one without PLAT_FORM gives Platform "yybh5".
		Referer = adConfigProperties==null?"h5_test":adConfigProperties.getProperty(DATA_REFERER, "h5_test");
		RefererParam = adConfigProperties==null?"test":adConfigProperties.getProperty(DATA_REFERER_PARAM, "test");
		Platform = adConfigProperties==null?"yybh5":adConfigProperties.getProperty(DATA_PLATFORM, "yybh5");
		RefererType =adConfigProperties==null?"h503":adConfigProperties.getProperty(DATA_REFERER_TYPE, "h503");
		Adparam = adConfigProperties==null?"test":adConfigProperties.getProperty(DATA_ADPARAM, "test");
		Adtype = adConfigProperties==null?"test":adConfigProperties.getProperty(DATA_ADTYPE, "test");
		Adbid = adConfigProperties==null?"test":adConfigProperties.getProperty(DATA_ADBID, "0");
	}
		
	public void getysdkConfig(Context context){
		ysdkConfigProperties = readProperties(context,"ysdkconf.ini");
		// A missing QQ_APP_ID or WX_APP_ID leaves that id as an empty string rather than null.
		qqAppId = ysdkConfigProperties==null?"":ysdkConfigProperties.getProperty("QQ_APP_ID", "");
		wxAppId = ysdkConfigProperties==null?"":ysdkConfigProperties.getProperty("WX_APP_ID", "");
	}
	
	public String getReferer() {
		return Referer;
	}

	public String getRefererParam() {
		return RefererParam;
	}

	public String getPlatform() {
		return Platform;
	}

	public String getRefererType() {
		return RefererType;
	}

	public String getAdparam() {
		return Adparam;
	}
	public String getAdtype() {
		return Adtype;
	}

	public String getDataAdbid() {
		return Adbid;
	}
	
	public String getQqAppId(){
		return qqAppId;
	}
	
	public String getWxAppId(){
		return wxAppId;
	}

	public String getThirdPlatform() {
		return ThirdPlatform;
	}

	public void setThirdPlatform(String thirdPlatform) {
		ThirdPlatform = thirdPlatform;
	}   
	public String getCustomUserId() {
		return customUserId;
	}

	public void setCustomUserId(String customUserId) {
		this.customUserId = customUserId;
	}
	public String getguidForOnline() {
		return guidForOnline;
	}


	public boolean getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(boolean loginStatus) {
		this.loginStatus = loginStatus;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isBind() {
		return isBind;
	}

	public void setBind(boolean isBind) {
		this.isBind = isBind;
		// Also prints the new status to standard output on every call.
		System.out.println("obtain current bind status:"+isBind);
	}
	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	public String getGameId() {
		return GameId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public String getUeDeviceID() {
		return ueDeviceID;
	}

	public void setUeDeviceID(String ueDeviceID) {
		this.ueDeviceID = ueDeviceID;
	}


	public String getGpid() {
		return gpid;
	}

	public void setGpid(String gpid) {
		this.gpid = gpid;
	}
	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String gpid) {
		this.DeviceID = gpid;
	}
	public String getIMEI() {
		return IMEI;
	}

	public String getApps() {
		return Apps;
	}

	public String getNetType() {
		return NetType;
	}

	public String getMAC() {
		return MAC;
	}
	public String getFbuserId() {
		return fbuserId;
	}
	

	public String getFbuserName() {
		return fbuserName;
	}

	public void setFbuserName(String fbuserName) {
		this.fbuserName = fbuserName;
	}

	public String getPtcode() {
		return Ptcode;
	}
	

	public String getAdvertiser() {
		return Advertiser;
	}

	public void setFbuserId(String fbuserId) {
		this.fbuserId = fbuserId;
	}
	
	public int getFirstRunFlag() {
		return firstRunFlag;
	}

	public void setFirstRunFlag(int firstRunFlag) {
		this.firstRunFlag = firstRunFlag;
	}
	private int deeplinkFlag;
	public int getDeeplinkFlag() {
		return deeplinkFlag;
	}

	public void setDeeplinkFlag(int deeplinkFlag) {
		this.deeplinkFlag = deeplinkFlag;
	}
	
	public String getBINDING_USER() {
		return BINDING_USER;
	}
	public String getLOGIN_ACCOUNT() {
		return LOGIN_ACCOUNT;
	}
	/**
	 * Writes the same field as setDeeplinkFlag, so whichever setter runs last decides what
	 * getDeeplinkFlag returns.
	 */
	public void setDeeplinkType(int deeplinkType) {
		deeplinkFlag = deeplinkType;
	}
	
	public void setBINDING_USER(String bINDING_USER) {
		this.BINDING_USER = bINDING_USER;
	}

	public void setLOGIN_ACCOUNT(String lOGIN_ACCOUNT) {
		this.LOGIN_ACCOUNT = lOGIN_ACCOUNT;
	}
	public String getServerId() {
		return ServerId;
	}

	public void setServerId(String serverId) {
		this.ServerId = serverId;
	}
	private void setWebviewToken(String token){
		this.webviewToken=token;
	}
	public String getWebviewToken(){
		return webviewToken;
	}
	private void setDisplayName(String nickname) {
		this.displayName = nickname;
	}
	public String getDisplayName(){
		return displayName;
	}
	/**
	 * Recomputes the resolution on each call from the Context saved by initCellPhoneInfo, so it
	 * depends on that call having run.
	 */
	public String getScreenRatio() {
		screenRatio=CommonUtils.getScreenResolution(ctx);
		return screenRatio;
	}
	public String getGuid() {
		return Guid;
	}
	public String getActiveTime(){
		return ActiveTime;
	}
	public String getIsFirstLaunch(){
		return IsFirstLaunch;
	}

	public String getDeviceCode() {
		// Hashes IMEI, Android ID and SIM serial joined with no separators. A null part enters as
		// the text "null", so the resulting code differs once that part holds a real value.
		return CommonUtils.getMd5EncryptionStr(IMEI+ueDeviceID+SerialNum);
	}
}
