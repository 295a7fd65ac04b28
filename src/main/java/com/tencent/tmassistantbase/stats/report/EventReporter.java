package com.tencent.tmassistantbase.stats.report;

import com.tencent.tmassistantbase.util.TMLog;

import java.util.Arrays;

/**
 * Events of the self-update SDK, written to the log.
 */
public class EventReporter {
    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    /**
     * Nothing to set up, since reports only go to the log.
     */
    public void init() {
    }

    public void report(String event) {
        TMLog.i("TMSelfUpdate_Event", event);
    }

    public void reportWithParams(String event, String[] params) {
        // Arrays.toString prints a null array as "null" instead of throwing.
        TMLog.i("TMSelfUpdate_Event", event + " " + Arrays.toString(params));
    }
}
