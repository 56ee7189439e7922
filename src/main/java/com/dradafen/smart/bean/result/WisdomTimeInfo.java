/*
 * Pairs a scene timer's id and status with its TimeInfo. setStatus lets a caller switch the
 * timer's status locally without reloading.
 */
package com.dradafen.smart.bean.result;

/**
 * A timer of a scene; status 1 is on.
 */
public class WisdomTimeInfo {
    private int wtId;
    private int status;
    private TimeInfo timeInfo;

    public int getWtId() {
        return wtId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }
}
