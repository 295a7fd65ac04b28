/*
 * Runnable that MsgBoxView.showMessage posts after the message's delay. When it runs, it makes the
 * message current on the view, picks a display by message type (1 pop view, 2 tips view, 3 toast,
 * 4 web page) and reports the shown message id.
 */
package com.tencent.ysdk.module.msgbox.impl;


class MessageDisplayTask implements Runnable {

    final MsgBoxView view;
    final MessageInfo info;

    MessageDisplayTask(MsgBoxView view, MessageInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            // Set before the show call, because every show method reads view.currentMessage rather
            // than taking a parameter.
            view.currentMessage = info;
            switch (info.getMessageType()) {
                case 1:
                    view.showPopView();
                    MsgBoxStat.reportPush("YSDK_MsgBox_POP", 0, "showPopView",
                            info.getMessageId());
                    break;
                case 2:
                    view.showTipsView();
                    MsgBoxStat.reportPush("YSDK_MsgBox_SHOW_TIPS", 0, "showTipsView",
                            info.getMessageId());
                    break;
                case 3:
                    view.showToast();
                    MsgBoxStat.reportPush("YSDK_MsgBox_SHOW_TOAST", 0, "showToast",
                            info.getMessageId());
                    break;
                case 4:
                    view.showH5View();
                    MsgBoxStat.reportPush("YSDK_MsgBox_SHOW_H5", 0, "showH5View",
                            info.getMessageId());
                    break;
                // Any other type shows and reports nothing. This includes 0, which a message gets
                // when its JSON had no message_type.
                default:
                    break;
            }
        } catch (Exception e) {
            // Display and reporting errors are printed and swallowed, so the exception does not
            // leave run().
            e.printStackTrace();
        }
    }

}
