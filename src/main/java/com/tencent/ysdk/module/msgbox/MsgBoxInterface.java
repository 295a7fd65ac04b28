package com.tencent.ysdk.module.msgbox;

import com.tencent.ysdk.module.msgbox.impl.MessageInfo;

/**
 * What the message box module offers MsgBoxApi.
 */
public interface MsgBoxInterface {
    /**
     * The message box module decides when to call this; the info is shown as it is passed.
     */
    void showMessage(MessageInfo info);
}
