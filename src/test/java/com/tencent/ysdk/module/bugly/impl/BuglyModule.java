package com.tencent.ysdk.module.bugly.impl;

import com.tencent.ysdk.module.BaseModule;

/** Test module under a key of ModuleManager's table whose init fails. */
public class BuglyModule extends BaseModule {
    public static int inits;

    @Override
    public void init() {
        // Counted before throwing, so a test can see every init attempt.
        inits++;
        throw new IllegalStateException("init failed");
    }
}
