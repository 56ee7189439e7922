/*
 * Adds the main and night switches and the night brightness to TopLight's state. copy first takes
 * the inherited fields through super.copy, then these three.
 */
package com.dradafen.iot.data.device;

import com.lorretra.applib.utils.LogUtil;

/**
 * 吸顶灯: a main light (status1, brightness, cct) and a night light (status2, brightness_night).
 */
public class FlushMount extends TopLight {

    protected int status1; // 主灯开关
    protected int status2; // 夜灯开关
    /**
     * Starts at 100, as Light's brightness does, until it is set or copied.
     */
    protected int brightness_night = 100; // 夜灯亮度

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    public int getBrightness_night() {
        return brightness_night;
    }

    public void setBrightness_night(int brightness_night) {
        this.brightness_night = brightness_night;
    }

    public void copy(FlushMount state) {
        if (state == null) {
            // A null source is logged and ignored, so every field of this state keeps its value.
            LogUtil.e("BaseDeviceState", "copy 时 flush mount 为null");
            return;
        }
        super.copy(state);
        status1 = state.status1;
        status2 = state.status2;
        brightness_night = state.brightness_night;
    }
}
