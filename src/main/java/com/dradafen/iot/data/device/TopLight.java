/*
 * Holds brightness, colour temperature and mode for a light. The fields are protected, so
 * subclasses can read and write them directly. copy replaces them, along with status, from another
 * instance.
 */
package com.dradafen.iot.data.device;

import com.lorretra.applib.utils.LogUtil;

/**
 * 天花灯
 */

public class TopLight extends BaseDeviceState {

    protected int brightness = 100; // 亮度
    protected int cct = 123;    // 色温
    protected int mode; // 当前模式

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == 1 ? true : false;
    }

    @Override
    public void initType() {

    }

    public void copy(TopLight state) {
        // A null source is only logged, and the current values stay.
        if (state == null) {
            LogUtil.e("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }
        status = state.status;
        brightness = state.brightness;
        cct = state.cct;
        mode = state.mode;
    }
}
