package com.tencent.ysdk.module.stat;

import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.libware.util.UrlUtil;

import java.util.Map;

/**
 * Sends SDK events to the backend's /stat/report as a form POST; the answer is not read.
 */
public class StatReporter {
    public static void reportEvent(String event, int code, String msg, int platform, String openId,
                                   Map<String, String> extra, long time, boolean realTime) {
        // The debug log holds the message and extra values in clear text.
        FileLogger.debug("YSDK_STAT", event + " code:" + code + " msg:" + msg + " extra:" + extra);
        StringBuilder form = new StringBuilder();
        form.append("event=").append(UrlUtil.encodeOrEmpty(event));
        // code, platform and time are numbers and need no encoding.
        form.append("&code=").append(code);
        form.append("&msg=").append(UrlUtil.encodeOrEmpty(msg));
        form.append("&platform=").append(platform);
        form.append("&openid=").append(UrlUtil.encodeOrEmpty(openId));
        form.append("&time=").append(time);
        // extra may be null. Its keys are added after the fixed fields, so a key with the same
        // name as a fixed field is sent twice.
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                form.append('&').append(UrlUtil.encodeOrEmpty(entry.getKey()))
                        .append('=').append(UrlUtil.encodeOrEmpty(entry.getValue()));
            }
        }
        BaseRequest request = new BaseRequest("/stat/report") {
        };
        // The form is sent as the POST body; no callback is set, so the answer goes unread.
        request.postData = StringUtil.toBytes(form.toString());
        RequestManager.getInstance().execute(request);
    }
}
