/*
 * Parses an int string with a fallback and flattens a Bundle into a Vector of KVPairs holding each
 * value's toString.
 */
package com.tencent.ysdk.libware.util;

import android.os.Bundle;

import com.tencent.ysdk.framework.common.KVPair;

import java.util.Iterator;
import java.util.Vector;

public class ParamUtil {
	public static int parseIntOr(String num, int def) {
		int ret = def;
		// Empty input or unparsable text such as "12a" returns def.
		if (!StringUtil.isEmpty(num)) {
			try {
				ret = Integer.parseInt(num);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	public static Vector bundleToPairs(Bundle args) {
		Vector pairs = new Vector();
		if (args != null) {
			Iterator keys = args.keySet().iterator();
			while (keys.hasNext()) {
				String keyStr = (String) keys.next();
				KVPair pair = new KVPair();
				pair.key = keyStr;
				Object oValue = args.get(keyStr);
				// Null values are skipped, so the Vector can be shorter than the key set.
				if (oValue != null) {
					pair.value = oValue.toString();
					pairs.add(pair);
				}
			}
		}
		return pairs;
	}
}
