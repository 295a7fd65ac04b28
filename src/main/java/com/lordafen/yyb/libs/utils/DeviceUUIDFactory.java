/*
 * Provides one random UUID per app install, persisted under "customUserId" in the "dev_id.xml"
 * preferences and cached in a static field shared by all instances. A constructor must have run
 * before getDeviceUUID returns a non-null value.
 */
package com.lordafen.yyb.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标示
 */
public class DeviceUUIDFactory {

	protected static final String PREFS_FILE = "dev_id.xml";
	protected static final String PREFS_DEVICE_ID = "customUserId";
	protected static UUID uuid;

	public DeviceUUIDFactory(Context context) {

		// The class lock makes concurrent constructors create and store only one UUID; a malformed
		// stored string makes UUID.fromString throw IllegalArgumentException.
		synchronized (DeviceUUIDFactory.class) {
			if (uuid == null) {
				final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
				final String id = prefs.getString(PREFS_DEVICE_ID, null);

				if (id != null) {
					uuid = UUID.fromString(id);
				} else {
					uuid = UUID.randomUUID();
					prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
				}
			}
		}
	}

	public UUID getDeviceUUID() {
		return uuid;
	}
}
