/*
 * Handles the server reply to a message fetch. On code 0 it stores the returned counts map on the
 * MessageSync, notifies the pay module when flag is false, and posts MSG_SYNC so syncCounts can
 * merge the counts.
 */
package com.tencent.ysdk.module.msgbox.impl;

import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.msgbox.impl.request.MsgBoxResponse;
import com.tencent.ysdk.module.pay.PayApi;

class FetchCallback implements RequestCallback<MsgBoxResponse> {

    final MsgBoxController.MessageSync messageSync;

    FetchCallback(MsgBoxController.MessageSync messageSync) {
        this.messageSync = messageSync;
    }

    @Override
    public void onResponse(MsgBoxResponse response) {
        if (response.code == 0) {
            // Set before MSG_SYNC is posted, because syncCounts reads pendingCounts when that
            // message is handled.
            messageSync.pendingCounts = response.counts;
            if (!response.flag) {
                PayApi.getInstance()
                        .getPayInterfaceImp()
                        .onMsgBoxResponse(response.flag, response.extra);
            }
            // MSG_SYNC makes syncCounts run on the main looper.
            messageSync.getController().mainHandler.sendEmptyMessage(MsgBoxController.MSG_SYNC);
        } else {
            // For a nonzero code, pendingCounts is left as it was and no sync is posted.
            FileLogger.warn("YSDK MSGBOX", "get bad response");
        }
    }
}
