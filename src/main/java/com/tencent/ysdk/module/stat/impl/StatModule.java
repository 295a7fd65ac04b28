package com.tencent.ysdk.module.stat.impl;

import com.tencent.ysdk.module.BaseModule;

/**
 * The "stat" module; it has no work of its own in this build.
 */
public class StatModule extends BaseModule {
    public StatModule() {
        // The module is known by this name, so it must stay "stat".
        moduleName = "stat";
    }
}
