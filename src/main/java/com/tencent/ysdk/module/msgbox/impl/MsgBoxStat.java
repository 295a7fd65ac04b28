/*
 * Reports message box events to StatReporter and adds the module's msg_version to every extra map.
 * reportPush wraps a message id as pushId, and reportUser takes the platform and open id from the
 * current login record.
 */
package com.tencent.ysdk.module.msgbox.impl;

import com.tencent.ysdk.module.msgbox.MsgBoxApi;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.Map;

public class MsgBoxStat {
    public static void reportStat(String name, int type, String errorMsg, int platform,
            String openId, Map extra) {
        // A null map is replaced. A map the caller passes in is changed, since msg_version is
        // added to it directly.
        if (extra == null) {
            extra = new HashMap();
        }
        extra.put("msg_version", MsgBoxApi.getInstance().getMsgVersion());
        // The event time is sent in seconds.
        StatReporter.reportEvent(name, type, errorMsg, platform, openId, extra,
                System.currentTimeMillis() / 1000, true);
    }
    public static void reportPush(String eventName, int eventType, String source, String pushId) {
        Map pushKey = new HashMap();
        pushKey.put("pushId", pushId);
        reportUser(eventName, eventType, source, pushKey);
    }

    public static void reportUser(String eventName, int eventType, String source, Map extra) {
        UserApi userApi = UserApi.getInstance();
        UserLoginRet loginRet = userApi.getLoginRecord();
        reportStat(eventName, eventType, source, loginRet.platform, loginRet.open_id, extra);
    }
}
