package com.lordafen.yyb.libs;

/**
 * An order the game page places, as SQJavaScriptBridge.createOrder reads it.
 */
public class YYBOrderInfo {
    /**
     * The field names are the JSON keys that getBalance sends, so renaming a field changes the
     * order text.
     */
    public String uid;
    public String gameId;
    public String orderNo;
    public String actorId;
    public String actorName;
    public String money;
    public String sid;
    public String token;
    public String sign;
    public String time;
    public String subject;
    public String payType;
    public String payChannel;
    public String extendInfo;
}
