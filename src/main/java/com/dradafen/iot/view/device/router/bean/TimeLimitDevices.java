package com.dradafen.iot.view.device.router.bean;

import java.util.List;

/**
 * The router's answer listing a device's time windows.
 */
public class TimeLimitDevices {

    private List<TimeLimitBean> timeList;

    public List<TimeLimitBean> getTimeList() {
        return timeList;
    }
}
