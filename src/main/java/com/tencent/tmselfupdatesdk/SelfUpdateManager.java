package com.tencent.tmselfupdatesdk;

import android.content.Context;

import com.tencent.tmassistantbase.util.TMLog;

/**
 * The in-app update: this build carries no update package of its own, so a check finds nothing
 * to update and a start has nothing to install.
 */
public class SelfUpdateManager {
    private static final SelfUpdateManager instance = new SelfUpdateManager();
    private Context context;
    private String hostChannelId;
    private String scene;
    private ITMSelfUpdateListener listener;

    public static SelfUpdateManager getInstance() {
        return instance;
    }

    /**
     * Only stores the values; scene shows up in the log lines that follow.
     */
    public void init(Context context, String hostChannelId, String scene) {
        this.context = context;
        this.hostChannelId = hostChannelId;
        this.scene = scene;
    }

    public void setListener(ITMSelfUpdateListener listener) {
        this.listener = listener;
    }

    public void checkSelfUpdate() {
        // If init has not run, the scene is logged as "null".
        TMLog.i("TMSelfUpdate", "check " + scene + ": nothing to update");
    }

    public void startSelfUpdate() {
        TMLog.i("TMSelfUpdate", "start " + scene + ": nothing to update");
    }

    /**
     * Drops the listener and context so they can be collected; the channel id and scene stay.
     */
    public void release() {
        listener = null;
        context = null;
    }
}
