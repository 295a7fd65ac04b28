/*
 * Exposes native operations to page JavaScript for a game activity: each @JavascriptInterface
 * method takes a JSON argument, reads keys with opt accessors, and acts on the wrapped Activity,
 * which is cast to GameActivity for web-view control. JavaScript-interface calls are not made on
 * the UI thread, so view and dialog work is posted through runOnUiThread, while preference writes,
 * cookie removal and static field updates run directly. Login data flows into the "YYBDATA"
 * preferences and UserInformation, and page-opening requests are split between the system and
 * GameActivity. Most methods print and swallow exceptions, so a null or malformed argument usually
 * ends as a logged no-op.
 */
package com.lordafen.yyb.libs.webview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lordafen.yyb.GameActivity;
import com.lordafen.yyb.PayActivity;
import com.lordafen.yyb.libs.utils.ApplicationPrefUtils;
import com.lordafen.yyb.libs.utils.CommonUtils;
import com.lordafen.yyb.libs.utils.DeviceInfo;
import com.lordafen.yyb.libs.utils.HttpEntity;
import com.lordafen.yyb.libs.utils.Logger;
import com.lordafen.yyb.libs.utils.UserInformation;
import com.lordafen.yyb.libs.views.AccountImageDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js call native function 方法
 */
public class GameJsApi implements IWebUrl {
	public static final String TAG = "JsApi";
	/**
	 * Host activity supplied at construction; the null checks below guard against it being absent,
	 * and several methods cast it to GameActivity.
	 */
	private Activity gameActivity;

	public GameJsApi(Activity activity) {
		this.gameActivity = activity;
	}

	/**
	 * 透明开关（webview透明）
	 */
	@JavascriptInterface
	public void setTransparent(boolean bTransparent) {
		if (gameActivity instanceof GameActivity) {
		}
	}

	/**
	 * 开启系统其他应用
	 */
	@JavascriptInterface
	public void sdkOpenApp(JSONObject json) throws JSONException {
		Logger.i( "----js call native function:sdkOpenApp:" + json );
		try {
			// A null json throws NullPointerException here, which the catch prints, so nothing is
			// opened; optString below yields an empty string when "app" is missing, and that value
			// is still passed to openApp.
			Logger.i( "----js call native function:sdkOpenApp:" + json.toString() );
			String appPackageName = json.optString( "app" );
			Logger.i( "sdkOpenApp :" + appPackageName );
			CommonUtils.openApp(gameActivity, appPackageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空web内容
	 */
	@JavascriptInterface
	public void sdkClearWeb(JSONObject json) throws JSONException {
		try {
			Logger.i( "----js call native function:sdkClearWeb:" + json.toString() );
			if (gameActivity != null) {
				//需要在UI线程中执行的代码
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//清除网页缓存
						((GameActivity)gameActivity).clearCache(true);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空cookie内容
	 */
	@JavascriptInterface
	public void sdkClearCookie(JSONObject json) throws JSONException {
		try {
			Logger.i( "----js call native function:sdkClearWeb:" + json.toString() );
			// The sync manager is created for this context before the shared CookieManager is
			// fetched, and removeAllCookie then wipes every stored cookie, not only those of the
			// current page.
			CookieSyncManager.createInstance(gameActivity);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新刷新加载web页面
	 */
	@JavascriptInterface
	public void sdkReload(JSONObject json) throws JSONException
	{
		try{
			Logger.i( "----js call native function:sdkReload:" + json.toString() );
			if (gameActivity != null) {
				//需要在UI线程中执行的代码
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//停止加载并重新加载网页
						((GameActivity)gameActivity).stopLoading();
						((GameActivity)gameActivity).reLoad();
					}
				});
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 日志设置
	 */
	@JavascriptInterface
	public void sdkLogSetting(JSONObject json) throws JSONException
	{
		Logger.i("----js call native function:sdkLogSetting:" + json);
		try {
			// optInt returns 0 for absent keys, so {} turns debug logging off at level 0, while
			// {"open":1,"level":3} enables it at level 3; any open value other than 1 disables it.
			int openOption = json.optInt("open");
			int levelOption = json.optInt("level");
			Logger.setDebug(openOption == 1);
			Logger.setDebugLevel(levelOption);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭WEB页面
	 */
	@JavascriptInterface
	public void sdkCloseBox(JSONObject jsonObject) throws JSONException{
		Logger.i("----js call native function:sdkCloseBox");
		if (gameActivity != null) {
			// Finishes the host activity whatever the argument holds, including null.
			gameActivity.finish();
		}
	}

	@JavascriptInterface
	public void sdkToast(JSONObject json) throws JSONException {
		Logger.i("----js call native function:sdkToast" );
		try {
			final String toastInfo = json.optString("msg");
			// An empty or missing "msg" shows nothing; the toast itself is posted to the UI
			// thread.
			if (!TextUtils.isEmpty(toastInfo)) {
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CommonUtils.showToast(gameActivity, "" + toastInfo);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//设置referer
	@JavascriptInterface
	public void sdkSetReferer(JSONObject json) throws JSONException
	{
		Logger.i("----js call native function:sdkSetReferer" );
		try {
			String referrer = json.optString("referer");
			if (!TextUtils.isEmpty(referrer)) {
				// Stored in a static field shared with PayActivity; an empty value keeps whatever
				// referer was set before.
				PayActivity.RequestReferer = referrer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//复制文本到剪贴板
	@JavascriptInterface
	public void sdkCopy(JSONObject json) throws JSONException
	{
		Logger.i("----js call native function:sdkCopy" );
		try {
			String copyInfo = json.optString("msg");
			if (gameActivity != null && !TextUtils.isEmpty(copyInfo)) {
				final ClipboardManager cmb = (ClipboardManager) gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				if (cmb != null) {
					// Text is trimmed before copying, so "  abc \n" is stored as "abc"; the
					// confirmation toast is posted only after setText and only when the clipboard
					// service was found.
					cmb.setText(copyInfo.trim());
					gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CommonUtils.showToast(gameActivity, "已复制到剪贴板" );
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//切换账号
	@JavascriptInterface
	public void sdkChangeAccount(JSONObject jsonObject) throws JSONException
	{
		Logger.i("----js call native function:sdkChangeAccount:" + jsonObject );
		if (gameActivity != null) {
			//删除对应的账号相关行为数据
			((GameActivity) gameActivity).removeCookies();
			if(gameActivity instanceof GameActivity){
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//H5切换账号
						gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((GameActivity) gameActivity).reLoadUrl();
							}
						});
					}
				}, 1000);//1秒后执行Runnable中的run方法
			}
		}
	}

	//游戏app获取
	@JavascriptInterface
	public String sdkGetAppInfo(JSONObject json) throws JSONException
	{
		Logger.i("----js call native function:sdkGetAppInfo" );
		String appinfo = "";
		try {
			Bundle bundle = new Bundle();
			// HttpEntity is built from an empty Bundle and its toString() is the value returned to
			// JavaScript; on any exception the empty string is returned instead.
			HttpEntity httpRequestEntity = new HttpEntity(bundle);
			appinfo = httpRequestEntity.toString();
			Logger.i( "sdkGetAppInfo => " + appinfo );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "" + appinfo;
	}

	//设备基础信息
	@JavascriptInterface
	public String sdkGetDeviceInfo(JSONObject json) throws JSONException
	{
		String deviceInfo_Base64 = "";
		try {
			Logger.i("----js call native function:sdkGetDeviceInfo:" + json.toString() );
			DeviceInfo deviceInfo = new DeviceInfo();
			// The DeviceInfo result is passed through unchanged; a null json throws in the log
			// line above, so the method then returns the empty string.
			deviceInfo_Base64 = deviceInfo.getDeviceInfo();
			Logger.i("----js call native function:sdkGetDeviceInfo:" + "\n" + deviceInfo_Base64 );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  deviceInfo_Base64;
	}

	//WEB登陆同步参数给客户端
	//H5同步token
	@JavascriptInterface
	public void sdkSyncToken(JSONObject json) throws JSONException
	{
		if(json != null) {
			try {
				Logger.i("----js call native function:sdkSyncToken");
				String token = json.optString("token");
				// 登录成功，保存token
				if (!TextUtils.isEmpty(token)) {
					// Only a non-empty token overwrites the one stored under key "token" in the
					// "YYBDATA" preferences.
					ApplicationPrefUtils.setString(gameActivity, "YYBDATA", "token", token);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//H5同步账号
	@JavascriptInterface
	public void sdkSyncAccount(JSONObject json) throws JSONException {
		if(json != null) {
			try {
				Logger.i("----js call native function:sdkSyncAccount");
				String token = json.optString("token");
				String account = json.optString("account");//游戏账号
				String uid = json.optString("uid");
				json.optString("pwd");
				String type = json.optString("type");
				// 登录成功，保存token
				if (!TextUtils.isEmpty(token)) {
					ApplicationPrefUtils.setString(gameActivity, "YYBDATA", "token", token);
				}
				// 登录成功，保存account
				if (!TextUtils.isEmpty(account)) {
					ApplicationPrefUtils.setString(gameActivity, "YYBDATA", "account", account);
				}
				if (!TextUtils.isEmpty(uid)) {
					ApplicationPrefUtils.setString(gameActivity, "YYBDATA", "uid", uid);
				}
				//当前时间设置为TC登录时间
				if(UserInformation.getInstance().getTcLoginTime() == 0L){
					UserInformation.getInstance().setTcLoginTime(System.currentTimeMillis()/1000);
				}
				if(type != null && !type.isEmpty()){
					Logger.i("----js call native function:sdkSyncAccount type:" + type);
					if(type.equals("tryreg")) {
					}else if(type.equals("phonereg")) {
					}
					//账号注册
					else if(type.equals("reg")) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	//H5获取账号密码
	@JavascriptInterface
	public void sdkGetScreen(JSONObject json) throws JSONException {
		if(json != null) {
			try {
				Logger.i("----js call native function:sdkGetScreen");
				final String account = json.optString("account");
				final String pwd = json.optString("pwd");

				// Both account and pwd must be non-empty; the log records the account and only
				// whether the password was empty.
				if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
					Logger.i("----js call native function:sdkGetScreen, account:" + account + ",pwd empty：" + TextUtils.isEmpty(pwd));
					return;
				}
				//H5获取账号和密码
				if (gameActivity != null) {
					gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The dialog is shown first and then filled with the credentials and
							// the saved-OK tip state, all within one UI-thread task.
							AccountImageDialog imageDialog = new AccountImageDialog(gameActivity);
							imageDialog.showDialog();
							imageDialog.setAccountInfo(account, pwd);
							imageDialog.setTipsState(AccountImageDialog.STATE_SAVE_OK);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//H5打开页面
	@JavascriptInterface
	public void sdkOpenView(JSONObject json) throws JSONException
	{
		if(json != null) {
			try {
				Logger.i("----js call native function:sdkOpenView:" + json.toString());
				String strUrl = json.optString("url");
				// optBoolean yields false when "ishidden" is missing.
				boolean ishidden = json.optBoolean("ishidden");
				json.optString("color", "0");
				json.optString("ProtocolHead", "http");
				if (!TextUtils.isEmpty(strUrl)) {
					// 判断一下新协议
					if (strUrl.startsWith(SCHEME_WEIXIN)
							|| strUrl.startsWith(SCHEME_ALIPAY)
							|| strUrl.startsWith(SCHEME_ALIPAYS)
							|| strUrl.startsWith(SCHEME_TEL)
							|| strUrl.startsWith(SCHEME_QQ_GROUP)) {

						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						// 交给系统处理该协议
						intent.setData(Uri.parse(strUrl));
						gameActivity.startActivity(intent);

					} else {


						Bundle bundle = new Bundle();
						bundle.putString("data", strUrl);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						intent.setClass(GameActivity.getInstance(), PayActivity.class);

						// Only a GameActivity host opens the page, through startPayActivity with
						// the URL and the hidden flag.
						if (gameActivity instanceof GameActivity) {
							((GameActivity) gameActivity).startPayActivity(strUrl, ishidden);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
