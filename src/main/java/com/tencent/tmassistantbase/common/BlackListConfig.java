package com.tencent.tmassistantbase.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Device models on which an old app store must not take over the update; none is listed.
 */
public class BlackListConfig {
    private static final BlackListConfig instance = new BlackListConfig();

    public static BlackListConfig getInstance() {
        return instance;
    }

    public List<String> getModelBlackList() {
        // A new list on each call, so a caller may change it without affecting later calls.
        return new ArrayList<String>();
    }
}
