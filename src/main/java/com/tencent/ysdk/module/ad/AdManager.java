package com.tencent.ysdk.module.ad;


/**
 * The SDK's ad support; this build shows no ads, so init has nothing to set up.
 */
public class AdManager {
    /**
     * This is volatile for the double-checked lock in getInstance.
     */
    private static volatile AdManager instance = null;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * This does nothing and may be called any number of times.
     */
    public void init() {
    }
}
