/*
 * Module registered as "msgBox". When the YSDK_MSG_BOX_SWITCH config is on, init builds the view,
 * then the presenter attached to it, then the controller that feeds the presenter. showMessage
 * sends a message through the presenter to the view.
 */
package com.tencent.ysdk.module.msgbox.impl;

import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.msgbox.MsgBoxInterface;

public class MsgBoxModule extends BaseModule implements MsgBoxInterface {
    public static final String TAG = "YSDK MSGBOX";
    private MessagePresenter presenter;
    private MsgBoxView view;
    private MsgBoxController controller;

    public MsgBoxModule() {
        // Must match the name MsgBoxApi looks up when it finds this module.
        this.moduleName = "msgBox";
    }

    @Override
    public void init() {
        super.init();
        // When the switch is off, which is the default, presenter stays null and showMessage shows
        // nothing.
        boolean flag = Config.isSwitchEnabled("YSDK_MSG_BOX_SWITCH", false);
        if (flag) {
            view = new MsgBoxView();
            presenter = new MessagePresenter(view);
            controller = new MsgBoxController(presenter);
        } else {
            FileLogger.warn(TAG, "MsgBox is closed");
        }
    }

    @Override
    public void showMessage(MessageInfo info) {
        if (presenter != null) {
            presenter.onMessage(info);
        }
    }

}
