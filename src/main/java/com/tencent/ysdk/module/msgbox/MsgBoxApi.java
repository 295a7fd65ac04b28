/*
 * Gives the process one shared MsgBoxApi. The first getInstance call looks up the module
 * registered as "msgBox" and keeps it only if it implements MsgBoxInterface; showMessage then
 * forwards to that module.
 */
package com.tencent.ysdk.module.msgbox;

import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.msgbox.impl.MessageInfo;

public class MsgBoxApi {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object to another thread.
     */
    private static volatile MsgBoxApi instance = null;

    public static MsgBoxApi getInstance() {
        if (instance == null) {
            synchronized (MsgBoxApi.class) {
                if (instance == null) {
                    MsgBoxApi api = new MsgBoxApi();
                    ModuleManager manager = ModuleManager.getInstance();
                    if (manager != null) {
                        BaseModule baseModule = manager.getModule("msgBox");
                        if (baseModule != null && baseModule instanceof MsgBoxInterface) {
                            api.module = (MsgBoxInterface) baseModule;
                            FileLogger.info("YSDK_DOCTOR", "MsgBoxAPI");
                        } else {
                            FileLogger.info("YSDK_DOCTOR", "MsgBoxAPI module is bad");
                        }
                    }
                    // Published only after the module lookup has finished. When no suitable module
                    // was found, the field module stays null.
                    instance = api;
                }
            }
        }
        return instance;
    }

    private MsgBoxApi() {
        this.module = null;
    }

    private MsgBoxInterface module;

    public void showMessage(MessageInfo info) {
        module.showMessage(info);
    }

    public String getMsgVersion() {
        // Fixed tag that MsgBoxStat adds to every report as msg_version.
        return "YSDK_MSGBOX_1";
    }

}
