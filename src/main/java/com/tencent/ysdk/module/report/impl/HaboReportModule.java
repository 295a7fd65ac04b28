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

/**
 * Collects per-request statistics and samples successful requests. Batches are sent from a
 * background thread. A batch that fails three send attempts is moved to a persistent cache.
 */
public class HaboReportModule extends BaseModule
		implements ReportApi
{

	public static final String APP_ID_FOR_YSDK = "YOUR_APP_ID";
	public static final String REPORT_CGI = "report_cgi";
	public static final int REPORT_FREQUENCY_FAILED = 100;
	public static final int REPORT_FREQUENCY_SUCCESS = 10;

	public static final int REPORT_MAX = 5;
	public static final String URL_REPORT_CGI = "http://report.example/w.cgi";

	protected Random random;
	protected List cgiList;
	protected HandlerThread handlerThread = null;
	private Handler handler = null;
	/**
	 * Percent chance, from 0 to 100, that a request with code 0 is reported. It is read from
	 * config in init, with a default of 10.
	 */
	private int successFrequency = 0;

	/**
	 * Queue size at which a batch is sent. It is read from config in init, with a default of 5.
	 */
	private int maxCacheCount = 0;

	/**
	 * Counts send attempts for the current batch. After three attempts the next flush caches the
	 * batch instead of sending it.
	 */
	private int reportTimes = 1;

	private boolean initialized = false;

	/**
	 * Runs on the handler thread. Builds one item, queues it, and flushes once the queue reaches
	 * maxCacheCount or the item is forced.
	 */
	private void sendReportItem(ReportData reportdata)
	{
		// Measured when the handler thread runs this, so the cost includes any delay in the
		// message queue.
		long cost = System.currentTimeMillis() - reportdata.startTime;
		Bundle bundle = new Bundle();
		String network = NetworkUtil.getNetworkType(SdkContext.getInstance().getAppContext());
		bundle.putString("apn", network);
		bundle.putString("appid", "YOUR_APP_ID");
		bundle.putString("commandid", reportdata.command);
		bundle.putString("detail", reportdata.detail);
		StringBuilder stringbuilder1 = new StringBuilder();
		stringbuilder1.append("network=").append(network).append('&');
		StringBuilder stringbuilder2 = stringbuilder1.append("sdcard=");
		String mState = Environment.getExternalStorageState();
		int iso = 0;
		if (mState.equals("mounted"))
		{
			iso = 1;
		}
		stringbuilder2.append(iso).append('&').append("wifi=").append("WIFI".equalsIgnoreCase(network) ? 1 : 0);
		bundle.putString("deviceinfo", stringbuilder1.toString());
		// This is the inverse of the sampling rate, kept between 1 and 100. A success rate of 10
		// gives 10, a rate of 30 gives 3, a rate of 0 gives 100, and failures, sampled at 100,
		// give 1.
		int frequencyCalculate = 100 / Math.max(1, getFrequency(reportdata.responseCode));
		int frequency = 1;
		if (frequencyCalculate > 0)
		{
			frequency = frequencyCalculate;
			if (frequencyCalculate > 100)
			{
				frequency = 100;
			}
		}
		bundle.putString("frequency", (new StringBuilder()).append(frequency).toString());
		bundle.putString("reqsize", (new StringBuilder()).append(reportdata.reqSize).toString());
		bundle.putString("resultcode", (new StringBuilder()).append(reportdata.responseCode).toString());
		bundle.putString("rspsize", (new StringBuilder()).append(reportdata.rspSize).toString());
		bundle.putString("tmcost", (new StringBuilder()).append(cost).toString());
		bundle.putString("touin", "1000");
		ReportItem reportitem = new ReportItem(bundle);
		// cgiList is a synchronized list created in init.
		cgiList.add(reportitem);
		int datasize = cgiList.size();
		FileLogger.debug("YSDK_Report", (new StringBuilder()).append("dataSize:").append(datasize).toString());
		if (isCountAvailable(datasize) || reportdata.forceReport)
		{
			flushReports();
		}
	}

	/**
	 * Samples by response code unless the report is forced, then hands the data to the handler
	 * thread. init must have run first, because it creates random and handler.
	 */
	private void reportCgi(String command, long startTime, long reqSize, long rspSize, int responseCode, String detail, boolean forceReport)
	{
		if (SdkContext.getInstance().isDebugEnabled())
		{
			FileLogger.debug("YSDK_Report", (new StringBuilder()).append("-->reportCgi, command: ").append(command).append(" | startTime: ").append(startTime).append(" | reqSize:").append(reqSize).append(" | rspSize: ").append(rspSize).append(" | responseCode: ").append(responseCode).append(" | detail: ").append(detail).toString());
		}
		if (isFrequencyAvailable(responseCode) || forceReport)
		{
			ReportData reportdata = new ReportData();
			reportdata.command = command;
			reportdata.startTime = startTime;
			reportdata.reqSize = reqSize;
			reportdata.rspSize = rspSize;
			reportdata.responseCode = responseCode;
			reportdata.detail = detail;
			reportdata.forceReport = forceReport;
			Message message = new Message();
			message.what = 1;
			message.obj = reportdata;
			handler.sendMessage(message);
		}
	}

	/**
	 * A fourth flush of the same batch saves the queue to the cache, clears it and resets the
	 * counter. Otherwise another send is attempted.
	 */
	private void flushReports()
	{
		if (reportTimes > 3)
		{
			FileLogger.debug("YSDK_Report", "reportTimes more, save");
			ReportCache.saveReports("report_cgi", cgiList);
			cgiList.clear();
			reportTimes = 1;
		} else
		{
			sendCachedReports();
		}
	}

	/**
	 * Encodes String and String[] values as form fields joined by '&'. Other value types are
	 * skipped, and a null bundle gives "". The field order follows the bundle's key set.
	 */
	public static String encodeUrl(Bundle bundle)
	{
		if (bundle != null)
		{
			StringBuilder stringbuilder = new StringBuilder();
			boolean first = true;
			Iterator iterator = bundle.keySet().iterator();
			do
			{
				if (!iterator.hasNext())
				{
					break;
				} else
				{
					String s = (String) iterator.next();
					Object obj = bundle.get(s);
					if (obj instanceof String || obj instanceof String[])
					{
						if (obj instanceof String[])
						{
							if (first)
							{
								first = false;
							} else
							{
								stringbuilder.append("&");
							}
							stringbuilder.append((new StringBuilder()).append(URLEncoder.encode(s)).append("=").toString());
							String as[] = bundle.getStringArray(s);
							if (as != null)
							{
								for (int i = 0; i < as.length; i++)
								{
									if (i == 0)
									{
										stringbuilder.append(URLEncoder.encode(as[i]));
									} else
									{
										// Array elements are joined by an encoded comma, e.g. key
										// k with {"a","b"} gives "k=a%2Cb".
										stringbuilder.append(URLEncoder.encode((new StringBuilder()).append(",").append(as[i]).toString()));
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
								stringbuilder.append("&");
							}
							stringbuilder.append((new StringBuilder()).append(URLEncoder.encode(s)).append("=").append(URLEncoder.encode(bundle.getString(s))).toString());
						}
					}
				}
			} while (true);
			return stringbuilder.toString();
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
		cgiList = Collections.synchronizedList(new ArrayList());
		handlerThread = new HandlerThread("YSDK_TEMP");
		handlerThread.start();
		handler = new ReportHandler(handlerThread.getLooper());
		successFrequency = Config.readConfig("YSDK_REPORT_FREQUENCY_SUCCESS", 10);
		maxCacheCount = Config.readConfig("YSDK_REPORT_CACHE_MAX", 5);
		FileLogger.debug("YSDK_Report", "HaboReportModule init end");
	}

	@Override
	public void reportCgi(String command, long startTime, long reqSize, long rspSize, int responseCode)
	{
		reportCgi(command, startTime, reqSize, rspSize, responseCode, "", false);
	}

	/**
	 * nextInt(100) returns 0 to 99. A frequency of 100 therefore always passes, and 10 passes
	 * about one call in ten.
	 */
	protected boolean isFrequencyAvailable(int result)
	{
		boolean flag = false;
		Log.d("YSDK_Report", (new StringBuilder()).append("-->availableFrequency, result: ").append(result).toString());
		int frequency = getFrequency(result);
		if (random.nextInt(100) < frequency)
		{
			flag = true;
		}
		Log.d("YSDK_Report", (new StringBuilder()).append("-->availableFrequency, result: ").append(flag).append(" | frequency: ").append(frequency).toString());
		return flag;
	}

	/**
	 * Only code 0 counts as a success and is sampled; every other code is reported every time.
	 */
	protected int getFrequency(int requestCode)
	{
		if (requestCode == 0)
		{
			return successFrequency;
		} else
		{
			return 100;
		}
	}

	/**
	 * The attempt is counted before the batch is built, so an attempt that builds nothing still
	 * uses up one of the three tries.
	 */
	protected void sendCachedReports()
	{
		FileLogger.debug("YSDK_Report", (new StringBuilder()).append("reportTimes:").append(reportTimes).toString());
		try
		{
			reportTimes++;
			Bundle bundle = prepareCgiData();
			if (bundle != null)
			{
				byte abyte0[] = StringUtil.toBytes(encodeUrl(bundle));
				ReportCgiRequest reportcgirequest = new ReportCgiRequest(this, null);
				reportcgirequest.postData = abyte0;
				reportcgirequest.callback = new CgiResultCallback();
				RequestManager.getInstance().execute(reportcgirequest);
			}
		} catch (Exception e)
		{
			FileLogger.error("YSDK_Report", e);
		}
	}

	/**
	 * True once the queue holds maxCacheCount items or more.
	 */
	protected boolean isCountAvailable(int dataSize)
	{
		int maxCount = maxCacheCount;
		FileLogger.debug("YSDK_Report", (new StringBuilder()).append("-->availableCount, | dataSize: ").append(dataSize).append(" | maxcount: ").append(maxCount).toString());
		return dataSize >= maxCount;
	}

	/**
	 * Flattens every queued item into keys "i_j", where j from 1 to 10 follows the order listed in
	 * "key". For example, item 0's commandid is "0_3" and its deviceinfo is "0_10".
	 */
	protected Bundle prepareCgiData()
	{
		if (cgiList.size() == 0)
		{
			return null;
		}
		ReportItem reportitem = (ReportItem) cgiList.get(0);
		if (reportitem == null)
		{
			FileLogger.debug("YSDK_Report", "-->prepareCgiData, the 0th cgireportitem is null.");
			return null;
		}
		// The appid is taken from the first queued item before cached items are added, and is used
		// for the whole batch.
		String appId = (String) reportitem.bundle.get("appid");
		List list;
		// Cached items are taken out of the cache and appended to the live queue, so each joins it
		// once. Only a 200 response clears the queue.
		list = ReportCache.loadReports("report_cgi");
		if (list != null)
		{
			cgiList.addAll(list);
		}
		FileLogger.debug("YSDK_Report", (new StringBuilder()).append("-->prepareCgiData, mCgiList size: ").append(cgiList.size()).toString());
		if (cgiList.size() != 0)
		{
			Bundle bundle = new Bundle();
			try
			{
				bundle.putString("appid", appId);
				bundle.putString("releaseversion", (new StringBuilder()).append("YSDK_AND_").append(SdkContext.getInstance().getYsdkVersion()).toString());
				bundle.putString("device", Build.DEVICE);
				bundle.putString("qua", (new StringBuilder()).append("YSDK_AND_").append(SdkContext.getInstance().getYsdkVersion()).toString());
				bundle.putString("key", "apn,frequency,commandid,resultcode,tmcost,reqsize,rspsize,detail,touin,deviceinfo");
				for (int i = 0; i < cgiList.size(); i++)
				{
					int i1 = 1;
					reportitem = (ReportItem) cgiList.get(i);
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), (String) reportitem.bundle.get("apn"));
					i1++;
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), (String) reportitem.bundle.get("frequency"));
					i1++;
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), (String) reportitem.bundle.get("commandid"));
					i1++;
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), (String) reportitem.bundle.get("resultcode"));
					i1++;
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), (String) reportitem.bundle.get("tmcost"));
					i1++;
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), (String) reportitem.bundle.get("reqsize"));
					i1++;
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), (String) reportitem.bundle.get("rspsize"));
					i1++;
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), (String) reportitem.bundle.get("detail"));
					i1++;
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), (String) reportitem.bundle.get("touin"));
					i1++;
					String tag = DeviceUtil.getDeviceInfo(SdkContext.getInstance().getAppContext());
					// The current device info is joined by '&' to the item's own "deviceinfo"
					// value.
					String str = (new StringBuilder()).append(tag).append("&").append((String) reportitem.bundle.get("deviceinfo")).toString();
					bundle.putString((new StringBuilder()).append(i).append("_").append(i1).toString(), str);
				}

			} catch (Exception e)
			{
				FileLogger.error("YSDK_Report", e);
				return null;
			}
			FileLogger.debug("YSDK_Report", (new StringBuilder()).append("-->prepareCgiData, end. params: ").append(bundle.toString()).toString());
			return bundle;
		} else
		{
			return null;
		}
	}

	/**
	 * Runs on the module's HandlerThread, so queuing and sending happen one after another there.
	 * Message 1 carries one ReportData; message 2 sends a batch.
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

				case 1: // '\001'
				{
					if (message.obj != null && (message.obj instanceof ReportData))
					{
						FileLogger.debug("YSDK_Report", "doReportCgi");
						ReportData reportdata = (ReportData) message.obj;
						sendReportItem(reportdata);
					} else
					{
						FileLogger.warn("YSDK_Report", "doReportCgi para is bad");
					}
					break;
				}

				case 2: // '\002'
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
		 * forceReport defaults to true; reportCgi sets every field anyway.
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
	 * Only HTTP 200 clears the queue and the cache and resets the attempt counter. Any other
	 * status, or a failure, goes through flushReports and counts toward the three tries.
	 */
	private class CgiResultCallback extends HttpResultCallback
	{

		@Override
		public void onSuccess(int code, String str)
		{
			if (200 == code)
			{
				FileLogger.debug("YSDK_Report", (new StringBuilder()).append("succ:").append(code).toString());
				ReportCache.clearReports("report_cgi");
				cgiList.clear();
				reportTimes = 1;
			} else
			{
				FileLogger.debug("YSDK_Report", (new StringBuilder()).append("succ:").append(code).toString());
				flushReports();
			}
		}

		@Override
		public void onFailure(int code, String str)
		{
			FileLogger.debug("YSDK_Report", (new StringBuilder()).append("fail:").append(code).append(";error:").append(str).toString());
			flushReports();
		}

		private CgiResultCallback()
		{
		}
	}

}
