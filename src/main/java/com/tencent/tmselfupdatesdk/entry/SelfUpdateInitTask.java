package com.tencent.tmselfupdatesdk.entry;

import com.tencent.tmassistantsdk.TMAssistantCallYYB_V1;

/**
 * Connects the app store library once the SDK has its context.
 */
class SelfUpdateInitTask implements Runnable {
    private final TMSelfUpdateManagerImpl impl;

    SelfUpdateInitTask(TMSelfUpdateManagerImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        // Failures are only printed, so a failed connect does not stop the thread that runs this
        // task.
        try {
            // appContext is read when the task runs, not when it is created.
            TMAssistantCallYYB_V1.getInstance().initTMAssistantCallYYBApi(impl.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
