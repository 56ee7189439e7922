package com.dradafen.smart.bean.request;

/**
 * A query for how often a device reported msg between startTime and endTime (milliseconds).
 */
public class DeviceQuery {
    private int did;
    private String msg;
    private long startTime;
    private long endTime;

    public void setDid(int did) {
        this.did = did;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
