package com.tencent.ysdk.libware.util;

import java.nio.charset.Charset;

public class StringUtil {
	public static boolean isEmpty(String str) {
		// Only null and "" are empty; text made only of whitespace is not.
		return str == null || str.length() == 0;
	}

	public static byte[] toBytes(String str) {
		return str.getBytes(Charset.forName("UTF-8"));
	}
}
