/*
 * Holds one lazily created, process-wide JSON config object, replaced whenever a parseable string
 * is loaded.
 */
package com.tencent.ysdk.framework.config;

import com.tencent.ysdk.libware.util.SafeJsonObject;

import org.json.JSONException;

public class ConfigStore {

	/**
	 * Double-checked locking; volatile lets the unlocked first check see only a fully built
	 * instance.
	 */
	public static ConfigStore getInstance() {
		if (instance == null) {
			synchronized (ConfigStore.class) {
				if (instance == null) {
					instance = new ConfigStore();
				}
			}
		}
		return instance;
	}
	
	

	/**
	 * A null or unparseable string leaves the previous config in place; a parse failure only
	 * prints a stack trace.
	 */
	public void loadConfig(String configString) {
		if(configString!= null){
			try {
				config = new SafeJsonObject(configString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void loadDefaults() {

		// Default switches, all enabled
		StringBuilder sb = new StringBuilder();
		sb.append("{ ");
		sb.append("\"WGLoginQQ\" : 1,");
		sb.append("\"WGLoginWX\" : 1 ,");
		
		sb.append("\"WGSendToQQ\" : 1 ,");
		sb.append("\"WGSendToWeixin\" : 1 ,");
		sb.append("\"WGSendToWeixinWithPhoto\" : 1 ,");
		sb.append("\"WGRefreshWXToken\" : 1 ");
		sb.append("}");
		

		
		 loadConfig(sb.toString());
	}

	public ConfigStore() {
	}

	private volatile static ConfigStore instance = null;

	private SafeJsonObject config = null;

}
