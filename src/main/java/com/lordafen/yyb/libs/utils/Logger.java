/*
 * Gated wrappers around android.util.Log that use a single tag. A message is printed only when
 * DEBUG is on and LOG_LEVEL is at or below that method's level, and both settings are global and
 * static.
 */
package com.lordafen.yyb.libs.utils;

import android.util.Log;

import com.lordafen.yyb.libs.SQCheckList;

public class Logger {
	private static boolean DEBUG = SQCheckList.isDebug;
	public static final String TAG = SQCheckList.TAG_LOG;
	/**
	 * The default level is Log.DEBUG, so verbose messages are suppressed even when DEBUG is on.
	 */
	private static int LOG_LEVEL = Log.DEBUG;
	
	public static void setDebug(boolean isDebug){
		DEBUG = isDebug;
	}
	
	/**
	 * E.g. setDebugLevel(Log.WARN) suppresses v, d and i, while w and e still print.
	 */
	public static void setDebugLevel(int logLevel){
		LOG_LEVEL = logLevel;
	}

	public static void v(String msg) {
		if(DEBUG&& LOG_LEVEL<=Log.VERBOSE)
		Log.v(TAG, msg);
	}

	public static void d(String msg) {
		if(DEBUG&& LOG_LEVEL<=Log.DEBUG)
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		if(DEBUG&& LOG_LEVEL<=Log.INFO)
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		if(DEBUG&& LOG_LEVEL<=Log.WARN)
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		if(DEBUG&& LOG_LEVEL<=Log.ERROR)
		Log.e(TAG, msg);
	}
	
	/** 取得系统日志 */
	public static String getSystemLog(){
		
		// Always returns "".
		return "";
	}
}
