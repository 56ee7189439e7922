package com.dradafen.iot.data.bean;

/**
 * A sensor's home notice (action 2), parsed from the notice JSON.
 */
public class SensorNotifyBean {

    private int deviceId;
    private String msgContent;
    private long createTime;

    public int getDeviceId() {
        return deviceId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getCreateTime() {
        return createTime;
    }
}
