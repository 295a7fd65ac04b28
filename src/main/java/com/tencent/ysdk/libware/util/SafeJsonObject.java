/*
 * A JSONObject whose typed getters return a fixed default instead of throwing when the key is
 * absent: false, -1, -1L, -1.0, "", an empty JSONArray or an empty SafeJsonObject. A key that is
 * present but holds the wrong type still goes to JSONObject and can throw.
 */
package com.tencent.ysdk.libware.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject extends JSONObject {

	public SafeJsonObject() {
	}

	public SafeJsonObject(String json) throws JSONException {
		super(json);
	}

	/**
	 * Copies by serialising src and parsing the text again, so later changes to src don't affect
	 * this object.
	 */
	public SafeJsonObject(JSONObject src) throws JSONException {
		super(src.toString());
	}

	public boolean getBoolean(String key) throws JSONException {
		if (!super.has(key)) {
			return false;
		} else {
			return super.getBoolean(key);
		}
	}

	public double getDouble(String key) throws JSONException {
		if (!super.has(key))
			return -1.0D;
		else
			return super.getDouble(key);
	}

	public int getInt(String key) throws JSONException {
		if (!super.has(key))
			return -1;
		else
			return super.getInt(key);
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		if (!super.has(key))
			return new JSONArray();
		else
			return super.getJSONArray(key);
	}

	public JSONObject getJSONObject(String key) throws JSONException {
		if (!super.has(key))
			return new SafeJsonObject();
		else
			return super.getJSONObject(key);
	}

	public long getLong(String key) throws JSONException {
		if (!super.has(key))
			return -1L;
		else
			return super.getLong(key);
	}

	public String getString(String key) throws JSONException {
		if (!super.has(key))
			return "";
		else
			return super.getString(key);
	}
}
