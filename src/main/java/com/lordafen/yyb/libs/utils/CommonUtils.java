/*
 * Static helpers that read device, package, locale and display properties from Android APIs and
 * return them, mostly as strings, with most failures turned into "" or "0". Several methods keep
 * state in the "YYBDATA" shared preferences (a GUID, a first activation time in seconds, the last
 * launch date), reading each key and writing it only when it is missing or has changed.
 * getUnionDeviceId chains getDeviceId, getAndroidID and getSimSerialNumber into an MD5 hex digest
 * built by toHexString over the hexChar table. The asset readers parse either a channel line or a
 * properties file packaged in the APK assets.
 */
package com.lordafen.yyb.libs.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 常用类
 */
public class CommonUtils {
	public static final String TAG = CommonUtils.class.getSimpleName();

	/** 获取app名称 **/
	public static String getAppName(Context context) {
		PackageManager pManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			pManager = context.getApplicationContext().getPackageManager();
			applicationInfo = pManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// 包名不存在
		} catch (Exception e) {
			// 其他异常
		}
		// The "" fallback applies only when the package manager itself could not be obtained,
		// since pManager is assigned before getApplicationInfo runs.
		return (pManager == null) ? "" : (String) pManager.getApplicationLabel(applicationInfo);
	}

	/** 取得系统当前时间的毫秒数 */
	public static String getSystemTimeMillis() {
		// Milliseconds as a decimal string; getTime below uses whole seconds instead.
		return String.valueOf(System.currentTimeMillis());
	}

	/** 从预先设好的配置文件中获取渠道信息 */
	public static String getpublishPlatformFromAssets(String fileName, Context context) {
		String Result = "";
		// try-with-resources closes the reader on every path, and a missing asset lands in the
		// catch, so the method returns "".
		try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(fileName)))) {
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				Log.d("getFromAssets", "line:" + line);
				// Each line containing "publishChannel" overwrites Result, so the last matching
				// line wins; the value is the trimmed text after the first "=", e.g.
				// "publishChannel = gp " gives "gp", and a line with no "=" gives the whole
				// trimmed line because indexOf returns -1.
				if (line.contains("publishChannel"))
					Result = line.substring(line.indexOf("=") + 1).trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * 检查权限
	 */
	public static boolean checkPermission(Context context, String perm) {
		// Granted if either the IPC caller or this app itself holds the permission.
		return context.checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
	}

	/** 取得设备ID */
	public static String getDeviceId(Context mContext) {
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

			// A null device id maps to "", and any exception thrown here, such as a missing
			// permission or a null TelephonyManager, is swallowed, so callers get "".
			if (tm.getDeviceId() == null) {
				imei = "";// 设备标识符ID，如果是CDMA手机，则返回 MEID 或者 ESN
			} else {
				imei = tm.getDeviceId();// 设备标识符ID，如果是CDMA手机，则返回 MEID 或者 ESN
			}
		} catch (Exception e) {

		}
		return imei;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getVersionCode(Context context) {
		String s = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A package that cannot be found yields "0" instead of an exception.
			s = String.valueOf(pinfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			s = String.valueOf(0);
		}
		return s;
	}

	public static String getVersionName(Context context) {
		String s = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// String.valueOf turns a null versionName into the text "null".
			s = String.valueOf(pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			s = String.valueOf(0);
		}
		return s;
	}

	/**
	 * 取得语言
	 */
	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 取得国籍
	 */
	public static String getSystemCountry() {
		return Locale.getDefault().getCountry();
	}

	/** 取得操作系统版本 */
	public static String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/** 取得SDK版本 */
	public static String getSDKVersion() {
		return String.valueOf(android.os.Build.VERSION.SDK_INT);
	}

	/** 取得设备平台 */
	public static String getDevicePlate() {
		return "android";
	}

	/** 取得手机型号 */
	public static String getDeviceType() {
		return Build.MODEL;
	}

	/** 取得手机SerialNumber */
	public static String getSimSerialNumber() {
		return Build.SERIAL;
	}

	/**
	 * 取得androidID
	 */
	public static String getAndroidID(Context mContext) {
		String android_id = "";
		try {
			android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			// Any exception leaves android_id as "", and the message goes to standard output, not
			// to Logger.
			System.out.println("--------------getAndroidID--------Exception------" + e.getMessage());
		}
		return android_id;
	}

	/**
	 * 取得Time
	 */
	public static String getTime() {
		// Integer division truncates toward zero, e.g. 12345678 ms gives "12345".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * Toast
	 */
	public static void showToast(Context context, String message) {
		// Toast.makeText needs a thread with a Looper, so this is meant for the main thread.
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 通过反射(reflect)获取googleadvertisingid(google广告id)
	 */
	public static String getGoogleAdvertisingId(Context context) {
		try {
			String clientClassName = "com.google.android.gms.ads.identifier.AdvertisingIdClient";
			// Class.forName throws instead of returning null, so when the Play services client
			// class is absent the catch runs and "" is returned.
			if (Class.forName(clientClassName) != null) {
				Class<?> apiClass = Class.forName("com.atlas.gamesdk.util.GoogleAdvertisingApi");
				// getPlayAdId is invoked by reflection with Context as its only parameter;
				// apiClass is passed as the receiver, which Java ignores for a static method.
				return (String) apiClass.getDeclaredMethod("getPlayAdId", Context.class).invoke(apiClass, context);
			}
		} catch (Exception e) {
			System.out.println("google-play-services_lib not available" + e.getMessage());
		}
		return "";
	}

	/**
	 * md5加密
	 */
	public static String getMd5EncryptionStr(String str) {
		String md5_code = "";
		try {
			// str.getBytes() uses the platform default charset; a null str throws inside the try
			// and yields "".
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());
			byte[] result = digest.digest();
			md5_code = toHexString(result);
		} catch (Exception e) {
			md5_code = "";
		}

		return md5_code;
	}

	/**
	 * md5加密
	 */
	public static String getMd5EncryptionStr(String str, String encode) {
		String md5_code = "";
		try {
			// Same digest as the overload above, but over bytes in the named charset; an unknown
			// charset name yields "".
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes(encode));
			byte[] result = digest.digest();
			md5_code = toHexString(result);
		} catch (Exception e) {
			md5_code = "";
		}

		return md5_code;
	}

	/**
	 * Lowercase hex digits indexed by a nibble value 0 to 15.
	 */
	private static char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static String toHexString(byte[] b) throws Exception {
		// Each byte becomes two characters, high nibble first, so the 16-byte MD5 digest gives 32
		// characters; e.g. byte 0xA3 (-93): (0xA3 & 0xf0) >>> 4 = 10 gives 'a' and 0xA3 & 0xf = 3
		// gives '3', so "a3". The masks keep a negative byte from producing a negative index.
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
			sb.append(hexChar[b[i] & 0xf]);
		}
		return sb.toString();
	}

	/**
	 * 取得屏幕分辨率 如 1080x720
	 */
	public static String getScreenResolution(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// From API 17, getRealMetrics gives the full display size including system decorations;
		// older releases only offer getMetrics. Width comes first in the current orientation, e.g.
		// 1080 and 2340 give "1080x2340".
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Display display = wm.getDefaultDisplay();
			display.getRealMetrics(dm);
		} else {
			wm.getDefaultDisplay().getMetrics(dm);
		}
		String width = String.valueOf(dm.widthPixels);
		String height = String.valueOf(dm.heightPixels);
		return width + "x" + height;
	}

	/**
	 * getUnionDeviceId. 唯一设备码，将采集到的IMEI、AndroidId、SerialNumber拼接后进行MD5加密作为唯一设备码，
	 * 加密结果为空时使用GUID。
	 */
	public static String getUnionDeviceId(Context activity) {
		// Empty parts add nothing to the concatenation, so the digest can still be built from the
		// remaining parts; the GUID fallback applies only when getMd5EncryptionStr returns "".
		String unionDeviceId = getMd5EncryptionStr(getDeviceId(activity) + getAndroidID(activity) + getSimSerialNumber());
		if (TextUtils.isEmpty(unionDeviceId)) {
			unionDeviceId = String.valueOf(PhoneInfo.getInstance().getGuid());
		}
		Logger.i("getUnionDeviceId:" + unionDeviceId);
		return unionDeviceId;
	}

	/**
	 * 取得时区信息，如 China Standard Time(中国标准时间)
	 */
	public static String getTimeZone() {
		// Long display name in the default locale.
		return TimeZone.getDefault().getDisplayName();
	}

	/**
	 * 取得GUID(随机UUID)
	 */
	public static String getGUID() {
		// Produces a fresh random UUID on every call with nothing stored, unlike getGuid(Context).
		return UUID.randomUUID().toString();
	}

	/**
	 * 取得GUID(随机UUID)
	 */
	public static String getDeviceCode() {
		// Same as getGUID: a new random value on each call.
		return UUID.randomUUID().toString();
	}

	/**
	 * 取得手机系统版本
	 */
	public static int getOsSdkVersion() {
		// Same value as getSDKVersion, but as an int.
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 取得手机品牌
	 */
	public static String getPhoneBrand() {
		return android.os.Build.BRAND;
	}

	/**
	 * 取得本地保存的GUID，不存在时生成并保存
	 */
	public static String getGuid(Context context) {
		// The first call generates and commits a UUID under "GUID"; later calls return the stored
		// value. commit writes synchronously.
		SharedPreferences sp = context.getSharedPreferences("YYBDATA", Context.MODE_PRIVATE);
		String strGuid = sp.getString("GUID", "");
		if (strGuid == null || strGuid.isEmpty()) {
			strGuid = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("GUID", strGuid);
			editor.commit();
		}
		return strGuid;
	}

	/**
	 * 取得ActiveTime
	 */
	public static String getActiveTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("YYBDATA", Context.MODE_PRIVATE);
		// The first call stores the current time in seconds from getTime; later calls return that
		// first value unchanged.
		String strActiveTime = sp.getString("ACTIVETIME", "");
		if (strActiveTime == null || strActiveTime.isEmpty()) {
			strActiveTime = getTime();
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("ACTIVETIME", strActiveTime);
			editor.commit();
		}
		return strActiveTime;
	}

	/**
	 * 取得IsFirstLaunch（当天是否首次启动）
	 * 
	 * @return "1"是，"0"否
	 */
	public static String getIsFirstLaunch(Context context) {
		String s = "";
		SharedPreferences sp = context.getSharedPreferences("YYBDATA", Context.MODE_PRIVATE);
		String strLastLaunchDate = sp.getString("LASTLAUNCH", "");
		// The date is formatted in the default time zone; the first call on a calendar day stores
		// it and returns "1", and any later call on the same day returns "0", so calling twice
		// gives "1" then "0".
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String strThisLaunchDate = sDateFormat.format(new Date());
		if (strLastLaunchDate.equals(strThisLaunchDate)) {
			s = "0";
		} else {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("LASTLAUNCH", strThisLaunchDate);
			editor.commit();
			s = "1";
		}
		return s;
	}

	/**
	 * 打开另一个应用程序
	 */
	public static boolean openApp(Context context, String packagename) {
		boolean opened = false;
		boolean isOpen = false;
		PackageInfo packageinfo = null;
		try {
			// A package that is not installed is logged, leaves packageinfo null, and the method
			// returns false.
			packageinfo = context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			isOpen = false;
		}
		if (packageinfo != null) {
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(packageinfo.packageName);
			// 通过getPackageManager()的queryIntentActivities方法遍历
			List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
			ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
			if (resolveinfo != null) {
				// 该APP的LAUNCHER Activity所在的包名
				String packageName = resolveinfo.activityInfo.packageName;
				// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
				String className = resolveinfo.activityInfo.name;
				// Explicit component intent for the found activity; the empty Bundle adds no
				// extras.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName(packageName, className);
				Bundle bd = new Bundle();
				intent.setComponent(cn);
				intent.putExtras(bd);
				context.startActivity(intent);
				isOpen = true;
			}
			// When the package exists but has no launcher activity, nothing starts and this
			// returns false.
			opened = isOpen;
		}
		return opened;
	}

	/*
	 * 遍历Assets文件夹下的property读取游戏配置
	 */
	public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesFile) {
		Map<String, String> map = null;
		// Read as UTF-8 so that non-ASCII values load as written.
		try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(assetsPropertiesFile), "UTF-8")) {
			Properties pro = new Properties();
			pro.load(reader);
			// 遍历所有property
			Iterator<Map.Entry<Object, Object>> it = pro.entrySet().iterator();
			map = new HashMap<String, String>();
			while (it.hasNext()) {
				Map.Entry<Object, Object> entry = it.next();
				// Keys and values are trimmed; if two keys trim to the same text, only the first
				// one the iterator reaches is kept. Any failure returns null rather than a partial
				// map.
				String keyStr = entry.getKey().toString().trim();
				String keyVal = entry.getValue().toString().trim();
				if (!map.containsKey(keyStr)) {
					map.put(keyStr, keyVal);
				}
			}
		} catch (Exception e) {
			Logger.e("file [config_sdk.properties] NOT found!");
			map = null;
		}

		return map;

	}

	public static Properties readProperties(Context c, String fileName) {
		// Always returns a Properties object, left empty when the asset is missing, so callers can
		// rely on getProperty defaults.
		Properties p = new Properties();
		try (InputStream in = c.getResources().getAssets().open(fileName)) {
			p.load(in);
		} catch (IOException e) {
			Logger.w(fileName + " 未配置，使用默认值");
		}

		return p;
	}
}
