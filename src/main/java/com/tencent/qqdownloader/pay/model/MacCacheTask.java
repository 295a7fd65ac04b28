package com.tencent.qqdownloader.pay.model;

import android.content.Context;

/**
 * Keeps a MAC address found by the system lookup, for devices where it cannot be read later.
 */
class MacCacheTask implements Runnable {
    private final DeviceInfo2 owner;
    private final Context context;
    private final String mac;

    MacCacheTask(DeviceInfo2 owner, Context context, String mac) {
        this.owner = owner;
        this.context = context;
        this.mac = mac;
    }

    /**
     * The store happens on whatever thread runs this task, not on the one that built it.
     */
    @Override
    public void run() {
        DeviceInfo2.saveGuid(context, mac);
    }
}
