package com.tencent.ysdk.framework.config;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.libware.file.FileLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the settings of the ysdkconf.ini asset. Before loadDefaults, and for a missing or bad key,
 * every reader returns its default.
 */
public class ConfigManager {
	/**
	 * This is volatile for the double-checked lock in getInstance, so another thread never sees a
	 * half-built instance.
	 */
	private static volatile ConfigManager instance = null;
	private Properties properties = new Properties();

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager();
				}
			}
		}
		return instance;
	}

	public void loadDefaults() {
		// The file loads into a fresh Properties that is swapped in at the end, so readers never
		// see a half-filled set. A missing file leaves the set empty, and then every reader
		// returns its default.
		Properties loaded = new Properties();
		InputStream in = null;
		try {
			in = SdkContext.getInstance().getAppContext().getAssets().open("ysdkconf.ini");
			loaded.load(in);
		} catch (IOException e) {
			FileLogger.error("YSDK_DOCTOR", "ysdkconf.ini is missing or unreadable");
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		properties = loaded;
	}

	public String readString(String key, String defaultValue) {
		String value = properties.getProperty(key);
		// Values are trimmed, so "1 " counts as "1". A key set to blank text gives "", not the
		// default.
		return value == null ? defaultValue : value.trim();
	}

	public int readInt(String key, int defaultValue) {
		try {
			// A missing key reads as "", which fails to parse and gives the default. So do "0x10"
			// and a number beyond int range.
			return Integer.parseInt(readString(key, ""));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * "1" and "true" switch on, "0" and "false" off; anything else gives the default.
	 */
	public boolean readSwitch(String key, boolean defaultValue) {
		String value = readString(key, "");
		// The check is exact for "1" but ignores case for "true", so "TRUE" also switches on.
		if (value.equals("1") || value.equalsIgnoreCase("true")) {
			return true;
		}
		if (value.equals("0") || value.equalsIgnoreCase("false")) {
			return false;
		}
		return defaultValue;
	}

	public void printAll() {
		for (String key : properties.stringPropertyNames()) {
			FileLogger.info("YSDK_CONFIG", key + "=" + properties.getProperty(key));
		}
	}
}
