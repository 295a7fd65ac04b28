package com.tencent.ysdk.module.report.impl.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.report.impl.ReportItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report items that could not be sent, kept until the next batch takes them.
 */
public class ReportCache
{
	private static SharedPreferences prefs()
	{
		// One private preferences file holds every key, each key storing its own JSON array.
		return SdkContext.getInstance().getAppContext().getSharedPreferences("ysdk_report_cache", Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the items under key, in place of what was kept before.
	 */
	public static void saveReports(String key, List<ReportItem> items)
	{
		// Each item becomes a JSON object of its bundle's string values. An item that fails to
		// convert is still added, with the fields written up to the failure.
		JSONArray array = new JSONArray();
		for (ReportItem item : items)
		{
			Bundle bundle = item.bundle;
			JSONObject json = new JSONObject();
			try
			{
				for (String field : bundle.keySet())
				{
					// org.json drops a key whose value is null, so a non-string bundle value is
					// lost here.
					json.put(field, bundle.getString(field));
				}
			}
			catch (JSONException e)
			{
				FileLogger.error("YSDK_Report", e);
			}
			array.put(json);
		}
		// commit writes synchronously, so the items are on disk when this returns.
		prefs().edit().putString(key, array.toString()).commit();
	}

	/**
	 * Takes the items kept under key out of the cache; null when there are none.
	 */
	public static List<ReportItem> loadReports(String key)
	{
		String kept = prefs().getString(key, null);
		if (kept == null)
		{
			return null;
		}
		// The key is cleared before parsing, so data that cannot be parsed is dropped, not read
		// again each time.
		clearReports(key);
		List<ReportItem> items = new ArrayList<ReportItem>();
		try
		{
			// On a parse error the items read so far are returned. The result can be an empty
			// list, which is different from null.
			JSONArray array = new JSONArray(kept);
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject json = array.getJSONObject(i);
				Bundle bundle = new Bundle();
				for (Iterator<String> fields = json.keys(); fields.hasNext(); )
				{
					String field = fields.next();
					bundle.putString(field, json.optString(field));
				}
				items.add(new ReportItem(bundle));
			}
		}
		catch (JSONException e)
		{
			FileLogger.error("YSDK_Report", e);
		}
		return items;
	}

	public static void clearReports(String key)
	{
		// The key is removed synchronously; other keys stay.
		prefs().edit().remove(key).commit();
	}
}
