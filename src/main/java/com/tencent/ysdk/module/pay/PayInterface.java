package com.tencent.ysdk.module.pay;

/**
 * The pay side's hooks into other SDK parts.
 */
public interface PayInterface {
    /**
     * The message box fetched its messages; extra is the server's pay hint.
     */
    void onMsgBoxResponse(boolean flag, String extra);
}
