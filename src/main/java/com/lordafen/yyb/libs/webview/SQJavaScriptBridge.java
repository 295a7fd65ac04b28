/*
 * JavaScript bridge for an SQWebView that turns page calls into game actions: adjusting the view's
 * transparency, returning collected report data, starting a payment from order JSON, and handling
 * login results. Order creation fills a YYBOrderInfo, stores it on GameActivity.mthis and asks
 * SQGameCore for the balance. Login failures go through logout, which flags GameActivity for
 * reload and then logs out and logs in again on the core activity's UI thread.
 */
package com.lordafen.yyb.libs.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.lordafen.yyb.DataUnit;
import com.lordafen.yyb.GameActivity;
import com.lordafen.yyb.libs.ICode;
import com.lordafen.yyb.libs.SQGameCore;
import com.lordafen.yyb.libs.YYBOrderInfo;
import com.lordafen.yyb.libs.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SQJavaScriptBridge implements ICode {
	private Context context;

	private SQWebView mWebView;

	/**
	 * Time in ms of the last accepted createOrder call, used to drop repeat calls within 500 ms.
	 */
	private  long lastClickTimes = 0;
	public SQJavaScriptBridge(Context context, SQWebView webView) {
		this.context = context;
		mWebView = webView;
	}

	@JavascriptInterface
	public void setTransparent(final boolean bTransparent) {
		Logger.i("[SQJavaScriptBridge] setTransparent~~~" );
		// View changes are posted to the web view's thread; both states use the same 0x70000000
		// background and differ only in alpha, 1.0 opaque versus 0.7.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if (!bTransparent) {
					mWebView.setAlpha(1.0f);
					mWebView.setBackgroundColor(0x70000000);
				} else {
					mWebView.setAlpha(0.7f);
					mWebView.setBackgroundColor(0x70000000);
				}
			}
		});
	}

	/**
	 * The bget argument is ignored; the report data from DataUnit is returned as-is.
	 */
	@JavascriptInterface
	public String getCollectionData(boolean bget) {
		Logger.i("[SQJavaScriptBridge] getCollectionData~~~" );
		return DataUnit.getReportData();
	}

	@JavascriptInterface
	public void createOrder(String orderData) {
		Logger.i("[SQJavaScriptBridge] createOrders~~~");
		long currentTime = System.currentTimeMillis();
		// Example: after an accepted call at 10,000 ms, a call at 10,400 is dropped and one at
		// 10,600 proceeds; dropped calls do not move the timestamp.
		if(currentTime-lastClickTimes<=500)
		{
			Logger.d("click so fast!");
		}
		else
		{
			Logger.d("go pay!");
			lastClickTimes=System.currentTimeMillis();
			YYBOrderInfo orderInfo = new YYBOrderInfo();
			try {
				JSONObject jsOrderData = new JSONObject(orderData);
				String strGameId = jsOrderData.optString("gameId");
				String strUid = jsOrderData.optString("uid");
				String strSid = jsOrderData.optString("sid");
				String strActorId = jsOrderData.optString("actorId");// 角色Id
				String strActorName = jsOrderData.optString("actorName");// 角色名称
				String strOrderNo = jsOrderData.optString("orderNo");// 订单号
				String strMoney = jsOrderData.optString("money");
				String strSubject = jsOrderData.optString("subject");// 道具名称
				String strTime = jsOrderData.optString("time");// 时间戳
				String strToken = jsOrderData.optString("token");// 令牌
				String strSign = jsOrderData.optString("sign");
				String extendInfo = jsOrderData.optString("ext");
				orderInfo.uid = strUid;
				orderInfo.gameId = strGameId;
				orderInfo.orderNo = strOrderNo;
				orderInfo.actorId = strActorId;
				orderInfo.actorName = strActorName;
				orderInfo.money = strMoney;
				orderInfo.sid = strSid;
				orderInfo.token = strToken;
				orderInfo.sign = strSign;
				orderInfo.time = strTime;
				orderInfo.subject = strSubject;
				// Payment type is fixed to "1" and the channel left empty whatever the order data
				// says.
				orderInfo.payType = "1";
				orderInfo.payChannel = "";
				orderInfo.extendInfo = extendInfo;
				// Invalid orderData JSON skips this assignment, yet getBalance below still runs
				// with the unfilled order.
				GameActivity.mthis.yybOrderInfo = orderInfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SQGameCore.getInstance().getBalance(context,orderInfo);
		}
	}

	@JavascriptInterface
	public void reLogin(String code, String msg) {
		Logger.i("[SQJavaScriptBridge] reLogin~~~code:"+code+",msg:"+msg);
		logout(msg);
	}

	@JavascriptInterface
	public void setLoginResult(String code, String msg) {
		Logger.i("[SQJavaScriptBridge] setLoginResult~~~code:"+code+",msg:"+msg);
		// Code "6" triggers a logout and fresh login; any other code only shows msg as a long
		// toast.
		if(code.equals("6")) {
			logout(msg);
		}else{
			// 通用提示信息
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	private void logout(String msg) {
		Logger.i("[SQJavaScriptBridge] logout~~~" + msg);
		// The reload flag is set before the UI-thread task is queued, and within that task logout
		// always precedes login.
		GameActivity.mbReload = true;
		SQGameCore.getInstance().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SQGameCore.getInstance().logout();
				SQGameCore.getInstance().login(SQGameCore.getInstance().getActivity());
			}
		});
	}
}
