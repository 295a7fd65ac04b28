package com.tencent.ysdk.module.pay.impl;

import com.tencent.ysdk.module.BaseModule;

/**
 * The "pay" module; it has no work of its own in this build.
 */
public class PayModule extends BaseModule {
    public PayModule() {
        // The module is known by this name, so it must stay "pay".
        moduleName = "pay";
    }
}
