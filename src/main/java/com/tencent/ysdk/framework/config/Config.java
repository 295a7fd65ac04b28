/*
 * Static facade that forwards each read to the ConfigManager singleton with a caller-supplied
 * default.
 */
package com.tencent.ysdk.framework.config;

import com.tencent.ysdk.libware.file.FileLogger;

public class Config {

	public Config() {
	}

	public static void init() {
		ConfigManager.getInstance().loadDefaults();
	}

	public static int readConfig(String key, int defaultValue) {
		return ConfigManager.getInstance().readInt(key, defaultValue);
	}

	public static String readConfig(String key, String defaultValue) {
		return ConfigManager.getInstance().readString(key, defaultValue);
	}

	public static boolean isSwitchEnabled(String key, boolean defaultValue) {
		// Any exception from the read is caught; two info lines naming the key are logged and
		// defaultValue is returned.
		try {
			return ConfigManager.getInstance().readSwitch(key, defaultValue);
		} catch (Exception e) {
			FileLogger.info("get SwitchKey Error");
			FileLogger.info("YSDK_DOCTOR",
					"检查配置ysdkconf.ini文件中 Key ：" + key + "的配置是否正常");
		}

		return defaultValue;
	}
	
	public static void printAllConfig(){
		ConfigManager.getInstance().printAll();
	}
}
