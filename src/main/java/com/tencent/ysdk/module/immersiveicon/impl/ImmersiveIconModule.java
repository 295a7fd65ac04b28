package com.tencent.ysdk.module.immersiveicon.impl;

import com.tencent.ysdk.module.BaseModule;

/**
 * The "immersiveIcon" module; it has no work of its own in this build.
 */
public class ImmersiveIconModule extends BaseModule {
    /**
     * The module is known by this name, so it must stay "immersiveIcon".
     */
    public ImmersiveIconModule() {
        moduleName = "immersiveIcon";
    }
}
