/*
 * Holds one user message: its home, device, text, icon, type, handling status and creation time.
 * dealStatus is the only field with a setter, so it is the one value a caller can change after
 * loading.
 */
package com.dradafen.smart.bean.result;

/**
 * One user message.
 */
public class MessageInfo {
    private int hId;
    private int deviceId;
    /**
     * messageId is a long, while the other ids are ints.
     */
    private long messageId;
    private String title;
    private String msgContent;
    private String deviceIcon;
    private int msgType;
    private int dealStatus;
    /**
     * Time in milliseconds.
     */
    private long createTime;

    public int getHId() {
        return hId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    /**
     * Changes only this object; the stored value is unchanged unless the caller sends it on.
     */
    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public long getCreateTime() {
        return createTime;
    }
}
