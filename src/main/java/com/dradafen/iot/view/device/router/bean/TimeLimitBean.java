package com.dradafen.iot.view.device.router.bean;

import java.io.Serializable;

/**
 * One internet time window of a device on the router: start and end ("HH:mm"), repeat days as a
 * RepeatManager bit mask, and enable 1 or 0. Serializable so it can travel in an Intent.
 */
public class TimeLimitBean implements Serializable {

    private int index;
    private String startTime;
    private String endTime;
    private int repeat;
    private int enable;

    public int getIndex() {
        return index;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
