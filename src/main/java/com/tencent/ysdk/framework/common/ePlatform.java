/*
 * Maps each platform entry to a numeric id and two strings, a platform string and a pf string, all
 * fixed in the constructor from the constant table at the end. getEnum(int) turns an id back into
 * an entry and getEnum(String) turns a pf string back into one; both fall back to None for
 * anything they do not recognise, so callers never get null.
 */
package com.tencent.ysdk.framework.common;

import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.StringUtil;

public enum ePlatform{
    None(0),
    QQ(1),
    WX(2),
    QZone(3),
    MyApp(4),
    QQBrowser(5),
    Game3366(6),
    Guest(7);

	/**
	 * The case labels and assignments read the static final constants below, which are
	 * compile-time constants and so are inlined; that lets an enum constructor use them before
	 * static initialisation. The field initialisers (0 and empty strings) run first and are then
	 * overwritten here.
	 */
	private ePlatform(int value) {
		this.value = value;
		switch (value) {
		case PLATFORM_ID_NONE: {
			this.platformStr = PLATFORM_STR_NONE;
			this.pfStr = PF_STR_NONE;
			break;
		}
		case PLATFORM_ID_QQ: {
			this.platformStr = PLATFORM_STR_QQ;
			this.pfStr = PF_STR_QQ;
			break;
		}
		case PLATFORM_ID_WX: {
			this.platformStr = PLATFORM_STR_WX;
			this.pfStr = PF_STR_WX;
			break;
		}
		case PLATFORM_ID_QZONE: {
			this.platformStr = PLATFORM_STR_QZONE;
			this.pfStr = PF_STR_QZONE;
			break;
		}
		case PLATFORM_ID_MYAPP: {
			this.platformStr = PLATFORM_STR_MYAPP;
			this.pfStr = PF_STR_MYAPP;
			break;
		}
		case PLATFORM_ID_QQBROWSER: {
			this.platformStr = PLATFORM_STR_QQBROWSER;
			this.pfStr = PF_STR_QQBROWSER;
			break;
		}
		case PLATFORM_ID_3366: {
			this.platformStr = PLATFORM_STR_3366;
			this.pfStr = PF_STR_3366;
			break;
		}
		case PLATFORM_ID_GUEST: {
			this.platformStr = PLATFORM_STR_GUEST;
			this.pfStr = PF_STR_GUEST;
			break;
		}

		// Every id from 0 to 7 has a case, so no declared entry lands here; the branch still
		// leaves both strings set to the None values.
		default:
			this.platformStr = PLATFORM_STR_NONE;
			this.pfStr = PF_STR_NONE;
			break;
		}
	}

	/**
	 * Unknown ids, for example -1 or 8, fall through to None without logging, unlike the string
	 * lookup.
	 */
	public static ePlatform getEnum(int val) {
		switch (val) {
		case PLATFORM_ID_NONE:
			return None;
		case PLATFORM_ID_QQ:
			return QQ;
		case PLATFORM_ID_WX:
			return WX;
		case PLATFORM_ID_QZONE:
			return QZone;
		case PLATFORM_ID_MYAPP:
			return MyApp;
		case PLATFORM_ID_QQBROWSER:
			return QQBrowser;
		case PLATFORM_ID_3366:
			return Game3366;
		case PLATFORM_ID_GUEST:
			return Guest;
		}
		return None;
	}

	/**
	 * Compares the input against the pf strings, not the platform strings: "qq_m" gives QQ, while
	 * "qq" reaches the else branch, is logged as an error and gives None. None's own "desktop_m"
	 * is also logged.
	 */
	public static ePlatform getEnum(String platformStr) {
		if (StringUtil.isEmpty(platformStr)) {
			return None;
		}

		if (platformStr.equals(PF_STR_QQ)) {
			return QQ;
		} else if (platformStr.equals(PF_STR_WX)) {
			return WX;
		} else if (platformStr.equals(PF_STR_MYAPP)) {
			return MyApp;
		} else if (platformStr.equals(PF_STR_QZONE)) {
			return QZone;
		} else if (platformStr.equals(PF_STR_QQBROWSER)) {
			return QQBrowser;
		} else if (platformStr.equals(PF_STR_3366)) {
			return Game3366;
		} else if (platformStr.equals(PF_STR_GUEST)) {
			return Guest;
		} else {
			FileLogger.error("Bad platformStr:" + platformStr);
			return None;
		}
	}

	public int val() {
		return value;
	}

	public String platformStr() {
		return platformStr;
	}

	public String pfStr() {
		return pfStr;
	}

	private int value = 0;
	private String platformStr = "";
	private String pfStr = "";

	public static final int PLATFORM_ID_NONE = 0;
	public static final int PLATFORM_ID_MYAPP = 4;
	public static final int PLATFORM_ID_QQ = 1;
	public static final int PLATFORM_ID_QQBROWSER = 5;
	public static final int PLATFORM_ID_QZONE = 3;
	public static final int PLATFORM_ID_WX = 2;
	public static final int PLATFORM_ID_3366 = 6;
	public static final int PLATFORM_ID_GUEST = 7;

	public static final String PLATFORM_STR_QQHALL = "mobile";
	public static final String PLATFORM_STR_3366 = "3366";
	public static final String PLATFORM_STR_GUEST = "guest";
	public static final String PLATFORM_STR_MYAPP = "myapp";
	public static final String PLATFORM_STR_NONE = "desktop";
	public static final String PLATFORM_STR_QQ = "qq";
	public static final String PLATFORM_STR_QQBROWSER = "qqbrowser";
	public static final String PLATFORM_STR_QZONE = "qzone";
	public static final String PLATFORM_STR_WX = "wx";

	public static final String PF_STR_QQHALL = "mobile";
	public static final String PF_STR_3366 = "3366_m";
	public static final String PF_STR_GUEST = "guest";
	public static final String PF_STR_MYAPP = "myapp_m";
	public static final String PF_STR_NONE = "desktop_m";
	public static final String PF_STR_QQ = "qq_m";
	public static final String PF_STR_QQBROWSER = "qqbrowser_m";
	public static final String PF_STR_QZONE = "qzone_m";
	public static final String PF_STR_WX = "wechat";
}
