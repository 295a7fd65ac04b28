/*
 * Samples timing reports for network calls, batches them on a background handler thread and posts
 * each batch as a form-encoded body to a fixed report URL. reportCgi draws a sample and queues a
 * message; the handler then turns it into a ReportItem in the shared cgiList. Once the list holds
 * maxCacheCount items, or the call was forced, flushReports sends it. A 200 reply clears the list
 * and the saved cache, while other replies and failures retry; after three tries the list is saved
 * to ReportCache for a later batch. init must run first, since it creates the random source, list,
 * thread and handler.
 */
package com.tencent.ysdk.module.report.impl;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.request.HttpResultCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.device.DeviceUtil;
import com.tencent.ysdk.libware.device.NetworkUtil;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.report.ReportApi;
import com.tencent.ysdk.module.report.impl.db.ReportCache;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class HaboReportModule extends BaseModule
		implements ReportApi
{

	public static final String APP_ID_FOR_YSDK = "YOUR_APP_ID";
	public static final String REPORT_CGI = "report_cgi";
	/**
	 * These are percent sampling rates. Failures are always kept, and successes are kept at 10
	 * percent unless YSDK_REPORT_FREQUENCY_SUCCESS configures another rate.
	 */
	public static final int REPORT_FREQUENCY_FAILED = 100;
	public static final int REPORT_FREQUENCY_SUCCESS = 10;

	/**
	 * This default batch size is overridden by YSDK_REPORT_CACHE_MAX.
	 */
	public static final int REPORT_MAX = 5;
	public static final String URL_REPORT_CGI = "http://report.example/w.cgi";

	protected Random random;
	/**
	 * This synchronized list is shared by the handler thread and the result callback. Items stay
	 * in it until a 200 reply or until they are saved to the cache.
	 */
	protected List<ReportItem> cgiList;
	protected HandlerThread handlerThread = null;
	private Handler handler = null;
	private int successFrequency = 0;

	private int maxCacheCount = 0;

	/**
	 * Counts send attempts for the current batch and starts at 1. sendCachedReports raises it
	 * before each send, and flushReports saves once it passes 3. With values 1, 2 and 3 a send
	 * happens, and at 4 the batch is saved and the counter reset, so each batch gets three tries.
	 */
	private int reportTimes = 1;

	private boolean initialized = false;

	/**
	 * Runs on the handler thread. It builds one report holding the network type, an sdcard flag
	 * taken from the external storage state, a wifi flag set when the network type equals WIFI in
	 * any case, the time elapsed since startTime, and the sampling frequency.
	 */
	private void sendReportItem(ReportData reportData)
	{
		long cost = System.currentTimeMillis() - reportData.startTime;
		Bundle bundle = new Bundle();
		String network = NetworkUtil.getNetworkType(SdkContext.getInstance().getAppContext());
		bundle.putString("apn", network);
		bundle.putString("appid", APP_ID_FOR_YSDK);
		bundle.putString("commandid", reportData.command);
		bundle.putString("detail", reportData.detail);
		StringBuilder deviceInfo = new StringBuilder();
		deviceInfo.append("network=").append(network).append('&');
		deviceInfo.append("sdcard=");
		String storageState = Environment.getExternalStorageState();
		int sdcardMounted = 0;
		if (storageState.equals(Environment.MEDIA_MOUNTED))
		{
			sdcardMounted = 1;
		}
		deviceInfo.append(sdcardMounted).append('&').append("wifi=").append("WIFI".equalsIgnoreCase(network) ? 1 : 0);
		bundle.putString("deviceinfo", deviceInfo.toString());
		// This is the inverse of the sampling rate, kept between 1 and 100. A success rate of 10
		// gives 10, a rate of 30 gives 3, a rate of 0 gives 100, and failures, sampled at 100,
		// give 1.
		int frequencyCalculate = 100 / Math.max(1, getFrequency(reportData.responseCode));
		int frequency = 1;
		// For rates from 1 to 100 the quotient already lies between 1 and 100. A configured rate
		// above 100, such as 150, gives 0, which falls back to 1.
		if (frequencyCalculate > 0)
		{
			frequency = frequencyCalculate;
			if (frequencyCalculate > 100)
			{
				frequency = 100;
			}
		}
		bundle.putString("frequency", String.valueOf(frequency));
		bundle.putString("reqsize", String.valueOf(reportData.reqSize));
		bundle.putString("resultcode", String.valueOf(reportData.responseCode));
		bundle.putString("rspsize", String.valueOf(reportData.rspSize));
		bundle.putString("tmcost", String.valueOf(cost));
		bundle.putString("touin", "1000");
		cgiList.add(new ReportItem(bundle));
		int dataSize = cgiList.size();
		FileLogger.debug("YSDK_Report", "dataSize:" + dataSize);
		// A full batch or a forced report triggers a flush; otherwise the item waits. With the
		// default size of 5, the fifth queued item sends all five.
		if (isCountAvailable(dataSize) || reportData.forceReport)
		{
			flushReports();
		}
	}

	/**
	 * The sample is drawn on the caller's thread. Only kept samples are copied into a ReportData
	 * and posted as message 1, so building the report happens on the handler thread.
	 */
	private void reportCgi(String command, long startTime, long reqSize, long rspSize, int responseCode, String detail, boolean forceReport)
	{
		if (SdkContext.getInstance().isDebugEnabled())
		{
			FileLogger.debug("YSDK_Report", "-->reportCgi, command: " + command + " | startTime: " + startTime + " | reqSize:" + reqSize + " | rspSize: " + rspSize + " | responseCode: " + responseCode + " | detail: " + detail);
		}
		// A forced report skips sampling.
		if (isFrequencyAvailable(responseCode) || forceReport)
		{
			ReportData reportData = new ReportData();
			reportData.command = command;
			reportData.startTime = startTime;
			reportData.reqSize = reqSize;
			reportData.rspSize = rspSize;
			reportData.responseCode = responseCode;
			reportData.detail = detail;
			reportData.forceReport = forceReport;
			Message message = new Message();
			message.what = 1;
			message.obj = reportData;
			handler.sendMessage(message);
		}
	}

	/**
	 * Either sends the current list again or, after three tries, moves it into ReportCache under
	 * report_cgi and starts a fresh list with the counter back at 1.
	 */
	private void flushReports()
	{
		if (reportTimes > 3)
		{
			FileLogger.debug("YSDK_Report", "reportTimes more, save");
			ReportCache.saveReports(REPORT_CGI, cgiList);
			cgiList.clear();
			reportTimes = 1;
		} else
		{
			sendCachedReports();
		}
	}

	/**
	 * Joins the bundle's String and String[] values as key=value pairs separated by "&",
	 * URL-encoding both keys and values; entries of any other type are skipped. An array becomes
	 * one value whose later elements are prefixed with a comma before encoding, so {"a","b"} gives
	 * a%2Cb. A null bundle gives an empty string.
	 */
	public static String encodeUrl(Bundle bundle)
	{
		if (bundle != null)
		{
			StringBuilder form = new StringBuilder();
			boolean first = true;
			Iterator<String> iterator = bundle.keySet().iterator();
			do
			{
				if (!iterator.hasNext())
				{
					break;
				} else
				{
					String key = iterator.next();
					Object value = bundle.get(key);
					if (value instanceof String || value instanceof String[])
					{
						if (value instanceof String[])
						{
							// The first flag keeps the separator off only the first pair.
							if (first)
							{
								first = false;
							} else
							{
								form.append("&");
							}
							form.append(URLEncoder.encode(key) + "=");
							String[] values = bundle.getStringArray(key);
							if (values != null)
							{
								for (int i = 0; i < values.length; i++)
								{
									if (i == 0)
									{
										form.append(URLEncoder.encode(values[i]));
									} else
									{
										form.append(URLEncoder.encode("," + values[i]));
									}
								}

							}
						} else
						{
							if (first)
							{
								first = false;
							} else
							{
								form.append("&");
							}
							form.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(bundle.getString(key)));
						}
					}
				}
			} while (true);
			return form.toString();
		} else
		{
			return "";
		}
	}

	public HaboReportModule()
	{
		moduleName = "report";
	}

	@Override
	public void init()
	{
		FileLogger.debug("YSDK_Report", "HaboReportModule init start");
		random = new Random();
		cgiList = Collections.synchronizedList(new ArrayList<ReportItem>());
		handlerThread = new HandlerThread("YSDK_TEMP");
		handlerThread.start();
		// The handler runs on its own looper thread, so reports are built off the caller's thread.
		handler = new ReportHandler(handlerThread.getLooper());
		successFrequency = Config.readConfig("YSDK_REPORT_FREQUENCY_SUCCESS", REPORT_FREQUENCY_SUCCESS);
		maxCacheCount = Config.readConfig("YSDK_REPORT_CACHE_MAX", REPORT_MAX);
		FileLogger.debug("YSDK_Report", "HaboReportModule init end");
	}

	/**
	 * Delegates with an empty detail and no forcing, so this report goes through sampling and
	 * batching.
	 */
	@Override
	public void reportCgi(String command, long startTime, long reqSize, long rspSize, int responseCode)
	{
		reportCgi(command, startTime, reqSize, rspSize, responseCode, "", false);
	}

	/**
	 * Keeps a sample when a draw from 0 to 99 is below the rate for its code. A rate of 10 keeps
	 * about one success in ten, and failures at 100 are always kept.
	 */
	protected boolean isFrequencyAvailable(int result)
	{
		boolean available = false;
		Log.d("YSDK_Report", "-->availableFrequency, result: " + result);
		int frequency = getFrequency(result);
		if (random.nextInt(100) < frequency)
		{
			available = true;
		}
		Log.d("YSDK_Report", "-->availableFrequency, result: " + available + " | frequency: " + frequency);
		return available;
	}

	/**
	 * Only code 0 counts as success; every other code uses the failure rate.
	 */
	protected int getFrequency(int requestCode)
	{
		if (requestCode == 0)
		{
			return successFrequency;
		} else
		{
			return REPORT_FREQUENCY_FAILED;
		}
	}

	/**
	 * Raises the try counter even when nothing is sent, then posts the prepared bundle.
	 * CgiResultCallback decides whether the list is cleared or retried. Exceptions are logged, and
	 * this method schedules no retry after one.
	 */
	protected void sendCachedReports()
	{
		FileLogger.debug("YSDK_Report", "reportTimes:" + reportTimes);
		try
		{
			reportTimes++;
			Bundle bundle = prepareCgiData();
			if (bundle != null)
			{
				byte[] postData = StringUtil.toBytes(encodeUrl(bundle));
				ReportCgiRequest request = new ReportCgiRequest(this, null);
				request.postData = postData;
				request.callback = new CgiResultCallback();
				RequestManager.getInstance().execute(request);
			}
		} catch (Exception e)
		{
			FileLogger.error("YSDK_Report", e);
		}
	}

	/**
	 * Returns true once the list has reached the batch size. A size of 0 or less makes every item
	 * flush.
	 */
	protected boolean isCountAvailable(int dataSize)
	{
		FileLogger.debug("YSDK_Report", "-->availableCount, | dataSize: " + dataSize + " | maxcount: " + maxCacheCount);
		return dataSize >= maxCacheCount;
	}

	/**
	 * Flattens the list into one bundle: shared fields appear once, then each item's ten fields
	 * under keys of the form index_position, in the order given by the key field. So item 0's apn
	 * is 0_1 and item 2's deviceinfo is 2_10. Returns null when the list is empty, when its first
	 * item is null, or when filling the bundle throws.
	 */
	protected Bundle prepareCgiData()
	{
		if (cgiList.size() == 0)
		{
			return null;
		}
		ReportItem reportItem = cgiList.get(0);
		if (reportItem == null)
		{
			FileLogger.debug("YSDK_Report", "-->prepareCgiData, the 0th cgireportitem is null.");
			return null;
		}
		// The appid of the first queued item is used for the whole batch.
		String appId = (String) reportItem.bundle.get("appid");
		// Cached items are taken out of the cache and appended to the live queue, so each joins it
		// once. Only a 200 response clears the queue.
		List<ReportItem> cached = ReportCache.loadReports(REPORT_CGI);
		if (cached != null)
		{
			cgiList.addAll(cached);
		}
		FileLogger.debug("YSDK_Report", "-->prepareCgiData, mCgiList size: " + cgiList.size());
		if (cgiList.size() != 0)
		{
			Bundle bundle = new Bundle();
			try
			{
				bundle.putString("appid", appId);
				bundle.putString("releaseversion", "YSDK_AND_" + SdkContext.getInstance().getYsdkVersion());
				bundle.putString("device", Build.DEVICE);
				bundle.putString("qua", "YSDK_AND_" + SdkContext.getInstance().getYsdkVersion());
				bundle.putString("key", "apn,frequency,commandid,resultcode,tmcost,reqsize,rspsize,detail,touin,deviceinfo");
				for (int i = 0; i < cgiList.size(); i++)
				{
					int field = 1;
					reportItem = cgiList.get(i);
					bundle.putString(i + "_" + field, (String) reportItem.bundle.get("apn"));
					field++;
					bundle.putString(i + "_" + field, (String) reportItem.bundle.get("frequency"));
					field++;
					bundle.putString(i + "_" + field, (String) reportItem.bundle.get("commandid"));
					field++;
					bundle.putString(i + "_" + field, (String) reportItem.bundle.get("resultcode"));
					field++;
					bundle.putString(i + "_" + field, (String) reportItem.bundle.get("tmcost"));
					field++;
					bundle.putString(i + "_" + field, (String) reportItem.bundle.get("reqsize"));
					field++;
					bundle.putString(i + "_" + field, (String) reportItem.bundle.get("rspsize"));
					field++;
					bundle.putString(i + "_" + field, (String) reportItem.bundle.get("detail"));
					field++;
					bundle.putString(i + "_" + field, (String) reportItem.bundle.get("touin"));
					field++;
					// The current device info is read for each item and placed in front of that
					// item's stored network, sdcard and wifi string.
					String deviceInfo = DeviceUtil.getDeviceInfo(SdkContext.getInstance().getAppContext());
					bundle.putString(i + "_" + field, deviceInfo + "&" + (String) reportItem.bundle.get("deviceinfo"));
				}

			} catch (Exception e)
			{
				FileLogger.error("YSDK_Report", e);
				return null;
			}
			FileLogger.debug("YSDK_Report", "-->prepareCgiData, end. params: " + bundle.toString());
			return bundle;
		} else
		{
			return null;
		}
	}

	/**
	 * Message 1 carries a ReportData to queue. Message 2 sends the current list without adding an
	 * item.
	 */
	private class ReportHandler extends Handler
	{

		public ReportHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message message)
		{
			switch (message.what)
			{
				default:
					break;

				case 1:
				{
					if (message.obj != null && (message.obj instanceof ReportData))
					{
						FileLogger.debug("YSDK_Report", "doReportCgi");
						sendReportItem((ReportData) message.obj);
					} else
					{
						FileLogger.warn("YSDK_Report", "doReportCgi para is bad");
					}
					break;
				}

				case 2:
					sendCachedReports();
					break;
			}
		}
	}

	private class ReportData
	{

		public String command;
		public String detail;
		public boolean forceReport;
		public int responseCode;
		public long reqSize;
		public long rspSize;
		public long startTime;

		/**
		 * forceReport defaults to true, but reportCgi overwrites every field.
		 */
		private ReportData()
		{
			command = "";
			startTime = 0L;
			reqSize = 0L;
			rspSize = 0L;
			responseCode = 0;
			detail = "";
			forceReport = true;
		}
	}

	/**
	 * Only HTTP 200 counts as delivered and clears both the saved cache and the list. Any other
	 * code, or a failure, goes back through flushReports, which either retries or saves.
	 */
	private class CgiResultCallback extends HttpResultCallback
	{

		@Override
		public void onSuccess(int code, String body)
		{
			if (200 == code)
			{
				FileLogger.debug("YSDK_Report", "succ:" + code);
				ReportCache.clearReports(REPORT_CGI);
				cgiList.clear();
				reportTimes = 1;
			} else
			{
				FileLogger.debug("YSDK_Report", "succ:" + code);
				flushReports();
			}
		}

		@Override
		public void onFailure(int code, String msg)
		{
			FileLogger.debug("YSDK_Report", "fail:" + code + ";error:" + msg);
			flushReports();
		}
	}

}
