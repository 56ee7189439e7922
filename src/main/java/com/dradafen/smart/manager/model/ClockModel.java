/*
 * Plain alarm value holder: getters for name, start and end times, repeat type and status, and a
 * setter for the status only, so switching an alarm on or off changes just that one field.
 */
package com.dradafen.smart.manager.model;

/**
 * 闹钟：开始/结束时间（未设为 null）、名称、重复方式和开关状态（1 开，9 关）。
 */
public class ClockModel {
    private String name;
    private String timeStart;
    private String timeEnd;
    private int repeatType;
    private int dtStatus;

    public String getName() {
        return name;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public int getDtStatus() {
        return dtStatus;
    }

    public void setDtStatus(int dtStatus) {
        this.dtStatus = dtStatus;
    }
}
