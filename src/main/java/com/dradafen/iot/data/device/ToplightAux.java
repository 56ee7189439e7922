/*
 * Adds the main and auxiliary switches and the auxiliary brightness to TopLight's state. copy
 * first takes the inherited fields through super.copy, then these three.
 */
package com.dradafen.iot.data.device;

import com.lorretra.applib.utils.LogUtil;

/**
 * 带辅灯的天花灯: the main light (status1, brightness, cct) and an auxiliary light (status2,
 * brightness_aux).
 */
public class ToplightAux extends TopLight {

    protected int status1; // 主灯开关
    protected int status2; // 辅灯开关
    /**
     * Starts at 100, as Light's brightness does, until it is set or copied.
     */
    protected int brightness_aux = 100; // 辅灯亮度

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    public int getBrightness_aux() {
        return brightness_aux;
    }

    public void setBrightness_aux(int brightness_aux) {
        this.brightness_aux = brightness_aux;
    }

    public void copy(ToplightAux state) {
        if (state == null) {
            // A null source is logged and ignored, so every field of this state keeps its value.
            LogUtil.e("BaseDeviceState", "copy 时 toplight aux 为null");
            return;
        }
        super.copy(state);
        status1 = state.status1;
        status2 = state.status2;
        brightness_aux = state.brightness_aux;
    }
}
