package com.tencent.ysdk.module.msgbox.impl.request;

import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.module.msgbox.impl.MessageInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's messages by message_id; code is the answer's ret, -1 until an answer was read.
 */
public class MsgBoxResponse extends BaseResponse {
    /**
     * The message list holds at most one message per message_id; a later item with the same id
     * replaces the earlier one.
     */
    public int code = -1;
    public HashMap<String, MessageInfo> counts = new HashMap<String, MessageInfo>();
    public boolean flag;
    public String extra = "";

    @Override
    public void onResponse(SafeJsonObject body) {
        super.onResponse(body);
        code = ret;
        flag = body.optBoolean("flag");
        extra = body.optString("extra");
        // A missing msg_list leaves the map empty. A list item that is not an object is skipped.
        JSONArray list = body.optJSONArray("msg_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            MessageInfo info = new MessageInfo();
            info.setBgPicUrl(item.optString("bg_pic_url"));
            // Fields missing from an item take the optX defaults: "" for text, 0 for numbers.
            info.setEndTime(item.optLong("end_time"));
            info.setH5Url(item.optString("h5_url"));
            info.setMessageId(item.optString("message_id"));
            info.setMessageType(item.optInt("message_type"));
            info.setPushButtonText(item.optString("push_button_text"));
            info.setPushButtonUrl(item.optString("push_button_url"));
            info.setShowDelaySec(item.optInt("show_delay_sec"));
            info.setShowFrequency(item.optInt("show_frequency"));
            info.setShowType(item.optInt("show_type"));
            info.setText(item.optString("text"));
            info.setTitle(item.optString("title"));
            counts.put(info.getMessageId(), info);
        }
    }
}
