package com.tencent.ysdk.framework.request;

import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.SafeJsonObject;

import org.json.JSONException;

/**
 * The common part of a backend answer: ret, retCode and retMsg. A failed request gives ret -1 with
 * the transport code and message.
 */
public class BaseResponse {
    /**
     * These stay -1 until a parse sets them, so an unparsed response reads as failed.
     */
    public int ret = -1;
    public int retCode = -1;
    public String retMsg = "";

    public BaseResponse() {
    }

    public void parse(int statusCode, SafeJsonObject body) {
        if (body == null) {
            parseError(statusCode, "empty response");
        } else {
            onResponse(body);
        }
    }

    public void parseError(int code, String msg) {
        ret = -1;
        retCode = code;
        // A null message is stored as "", so retMsg needs no null check after an error.
        retMsg = msg == null ? "" : msg;
    }

    /**
     * Reads the answer; subclasses read their own fields here.
     */
    public void onResponse(SafeJsonObject body) {
        parseBaseResponse(body);
    }

    protected void parseBaseResponse(SafeJsonObject body) {
        try {
            // The fields are read in order. If retCode is missing, ret is already set and retMsg
            // keeps its previous value.
            ret = body.getInt("ret");
            retCode = body.getInt("retCode");
            retMsg = body.getString("retMsg");
        } catch (JSONException e) {
            FileLogger.error("YSDK_REQUEST", "bad response: " + body);
        }
    }
}
