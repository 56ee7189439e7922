package com.dradafen.iot.data.device;

/**
 * 灯: on/off and brightness.
 */
public class Light extends BaseDeviceState {

    protected int brightness = 100; // 亮度

    public int getBrightness() {
        return brightness;
    }
}
