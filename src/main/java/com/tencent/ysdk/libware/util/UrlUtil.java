/*
 * Percent-encodes strings as UTF-8 and appends a query string to a URL.
 */
package com.tencent.ysdk.libware.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {
	public static String encodeOrEmpty(String data) {
		if (data == null) {
			data = "";
		}
		return encodeForUrl(data);
	}

	/**
	 * Empty urlOrig gives "", and the separator is added even without params, so "a.com" with
	 * empty params gives "a.com?".
	 */
	public static String appendQuery(String urlOrig, String paramsString) {
		String url = "";
		if (StringUtil.isEmpty(urlOrig)) {
			return url;
		}

		if (urlOrig.contains("?")) {
			url = urlOrig + "&";
		} else {
			url = urlOrig + "?";
		}

		if (!StringUtil.isEmpty(paramsString)) {
			url = url + paramsString;
		}
		return url;
	}

	public static String encodeForUrl(String data) {
		String encodedData = "";

		try {
			encodedData = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// Rewrites URLEncoder's form encoding: '*' becomes %2A, '+' (an encoded space) becomes %20
		// and %7E turns back into '~', so "a b*" ends as "a%20b%2A".
		StringBuffer buffer = new StringBuffer(encodedData.length());
		for (int i = 0; i < encodedData.length(); i++) {
			char thisChar = encodedData.charAt(i);
			if (thisChar == '*') {
				buffer.append("%2A");
			} else if (thisChar == '+') {
				buffer.append("%20");
			} else if (thisChar == '%' && i + 1 < encodedData.length()
					&& encodedData.charAt(i + 1) == '7'
					&& encodedData.charAt(i + 2) == 'E') {
				buffer.append('~');
				i += 2;
			} else {
				buffer.append(thisChar);
			}

		}

		return buffer.toString();
	}
}
