/*
 * Persists one device countdown through LitePal, whose LitePalSupport base gives it save, update
 * and delete. LitePal builds the rows it reads back through the no-argument constructor, and the
 * three-argument one fills a new countdown before it is saved.
 */
package com.dradafen.smart.manager.model;

import org.litepal.crud.LitePalSupport;

/**
 * 设备倒计时：到期时间（毫秒时间戳）和到期时执行的目标状态（JSON）。
 */
public class CountDownModel extends LitePalSupport {
    /**
     * Row id that LitePal assigns on save; there is no setter, so it reads 0 until the row has
     * been saved or loaded.
     */
    private int id;
    private int deviceId;
    private long targetTime;
    private String target;

    public CountDownModel() {
    }

    public CountDownModel(int deviceId, long targetTime, String target) {
        this.deviceId = deviceId;
        this.targetTime = targetTime;
        this.target = target;
    }

    public int getId() {
        return id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public long getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
