/*
 * Serializable holder for one message. MsgBoxController.MessageParser builds it from push JSON,
 * and it is kept per user, keyed by message id, in the counts map that ObjectStorage saves.
 * Display code reads its type, text, URLs and delay. The fetch path reads endTime and
 * showFrequency, and syncCounts rewrites showFrequency as the number of shows left.
 */
package com.tencent.ysdk.module.msgbox.impl;


import java.io.Serializable;

/**
 * Must stay Serializable because ObjectStorage writes maps of these with ObjectOutputStream. With
 * no serialVersionUID declared, changing this class's fields can make saved maps fail to read, and
 * getObject then returns null.
 */
public class MessageInfo implements Serializable {
    /**
     * 1 to 4 select the pop, tips, toast or web display in MessageDisplayTask. It stays 0 when the
     * JSON has no message_type.
     */
    private int messageType;

    /**
     * Boxed, so it is null when the JSON had no end_time. It is in seconds, since fetchMessages
     * compares it with currentTimeMillis() / 1000.
     */
    private Long endTime;

    /**
     * Seconds. MsgBoxView multiplies by 1000 to get the post delay and turns negative values into
     * 0.
     */
    private int showDelaySec;

    private String h5Url;

    private String messageId;

    private String pushButtonUrl;

    private String pushButtonText;

    private String title;

    private String text;

    private int showType;

    /**
     * Shows left. syncCounts lowers it by one on every sync, and fetchMessages sends the ids of
     * unexpired messages whose value is 0 or less to the server.
     */
    private int showFrequency;

    private String bgPicUrl;

    /**
     * Never set by the parser and not read for display: the display delay comes from
     * show_delay_sec (showDelaySec).
     */
    private long delaySeconds;

    /**
     * No-arg constructor used by the parser, which then fills only the fields present in the JSON.
     */
    public MessageInfo() {
    }

    public String getBgPicUrl() {
        return bgPicUrl;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setDelaySeconds(long delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setBgPicUrl(String bgPicUrl) {
        this.bgPicUrl = bgPicUrl;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setShowDelaySec(int showDelaySec) {
        this.showDelaySec = showDelaySec;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setShowFrequency(int showFrequency) {
        this.showFrequency = showFrequency;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setPushButtonText(String pushButtonText) {
        this.pushButtonText = pushButtonText;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setPushButtonUrl(String pushButtonUrl) {
        this.pushButtonUrl = pushButtonUrl;
    }

    public String getPushButtonText() {
        return pushButtonText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPushButtonUrl() {
        return pushButtonUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDelaySeconds() {
        return delaySeconds;
    }

    public int getShowDelaySec() {
        return showDelaySec;
    }

    public int getShowFrequency() {
        return showFrequency;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

}
