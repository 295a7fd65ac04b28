package com.tencent.qqdownloader.pay.utils;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * The value under key when it has the default's type, else the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(JSONObject json, String key, T defaultValue) {
        Object value = json.opt(key);
        // The type must match exactly: an Integer value against a Long default answers the
        // default. A null default throws.
        return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
    }
}
