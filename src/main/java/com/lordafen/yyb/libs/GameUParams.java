package com.lordafen.yyb.libs;

import java.util.Map;

/**
 * Read access to the values of config_sdk.properties; a missing file or key reads as "".
 */
public class GameUParams {
    private final Map<String, String> values;

    public GameUParams(Map<String, String> values) {
        this.values = values;
    }

    /**
     * Never null: a null map, a missing key or a null value all give "".
     */
    public String getString(String key) {
        String value = values == null ? null : values.get(key);
        return value == null ? "" : value;
    }

    /**
     * "true" and "1" are true.
     */
    public boolean getBoolean(String key) {
        String value = getString(key);
        // "TRUE" counts as well; "" and any other text are false.
        return value.equalsIgnoreCase("true") || value.equals("1");
    }
}
