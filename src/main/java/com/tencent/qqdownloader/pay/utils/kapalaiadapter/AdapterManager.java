/*
 * Fills a two-slot string result by asking adapters from a fixed table for values at given
 * offsets. The adapter position and offset for each slot come from static arrays in DeviceFlags.
 * The first use of DeviceFlags runs its static block, which tunes those arrays for the running
 * model before any lookup reads them.
 */
package com.tencent.qqdownloader.pay.utils.kapalaiadapter;

import android.content.Context;

import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.CoolpadAdapter;
import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.CoolpadLenovoAdapter;
import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.DefaultAdapter;
import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.FallbackAdapter;
import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.GenericAdapter;
import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.HtcAdapter;
import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.HuaweiAdapter;
import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.ModelAdapter;
import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.SamsungAdapter;
import com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter.SamsungHuaweiAdapter;

/**
 * Array order matters: configurator numbers 0 to 8 pick adapters by position, for example 7 is
 * HtcAdapter and 8 is SamsungAdapter. getFallbackValues also tries adapters in this order.
 */
public class AdapterManager {
	// Indices into this array are what DeviceFlags stores per device model
	public static ModelAdapter[] adapters= {
		new DefaultAdapter(),
		new GenericAdapter(),
		new CoolpadLenovoAdapter(),		
		new SamsungHuaweiAdapter(), 
		new FallbackAdapter(),
		new HuaweiAdapter(),
		new CoolpadAdapter(),
		new HtcAdapter(),
		new SamsungAdapter()
	};
	
	
	/**
	 * INSTANCE is built when this nested class is first initialized, that is, on the first
	 * getInstance call.
	 */
	public static class SingletonHolder {
		public static final AdapterManager INSTANCE = new AdapterManager();
	}
	
	public static AdapterManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public String[] getPrimaryValues(Context context) {
		String primaryValues[] = new String[2];
		int primaryNum = primaryValues.length;
		
		for (int i=0; i<primaryNum; i++) {
			// This reads the secondary arrays, not primaryIndices. With the defaults {0,0} and
			// {-1,1}, both slots come from DefaultAdapter, at offsets -1 and 1. With indices
			// {8,0}, slot 0 comes from SamsungAdapter instead.
			primaryValues[i] = this.adapters[DeviceFlags.secondaryIndices[i]].getValue(DeviceFlags.secondaryOffsets[i], context);
		}
		
		return primaryValues;
	}
	
	// Scans every adapter for each offset and keeps up to two distinct non-empty values
	public String[] getFallbackValues(Context context) {
		String[] fallbackValues = new String[2];
		int fallbackEnabledNum = 0;
		
		int offsetNum = DeviceFlags.lookupOffsets.length;
		
		// Each offset adds at most one value, taken from the first adapter that gives a usable
		// one. The outer loop ends once both slots are filled; any slot still unfilled stays null.
		for (int i=0; i<offsetNum && fallbackEnabledNum < 2; i++) {
			int adapterNum = adapters.length;
			for (int j=0; j<adapterNum; j++) {
				String value = adapters[j].getValue(DeviceFlags.lookupOffsets[i], context);
				// Only slot 0 is compared. While it is empty the comparison is against null and
				// fails, so the first non-empty value is always kept. Example: at offset -1
				// adapter 0 yields "a"; at offset 0 adapter 0 again yields "a" and is skipped, and
				// adapter 1's "b" fills slot 1.
				if (value != null && value.length() != 0 && !value.equals(fallbackValues[0])) {
					fallbackValues[fallbackEnabledNum] = value;
					fallbackEnabledNum++;
					break;
				}
			}
		}
		
		
		return fallbackValues;		
	}

}
