// Stand-in for the app store's update library (com.tencent.tmapkupdatesdk): it holds nothing to
// release here. See README "Stand-ins".
package com.tencent.tmapkupdatesdk;

public class ApkUpdateManager {
    private static final ApkUpdateManager instance = new ApkUpdateManager();

    public static ApkUpdateManager getInstance() {
        return instance;
    }

    public void destory() {
    }
}
