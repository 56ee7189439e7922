/*
 * Serializable holder for a unit group's brand, mode, wind-speed and temperature-range fields,
 * with the range packing two byte values into one int.
 */
package com.dradafen.iot.view.device.vrv;

import java.io.Serializable;

public class VrvAcAttributeBean implements Serializable {

    private int brand;
    private int mode_r;
    private int wind_speed_r;
    private int temper_r;

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public int getMode_r() {
        return mode_r;
    }

    public void setMode_r(int mode_r) {
        this.mode_r = mode_r;
    }

    public int getWind_speed_r() {
        return wind_speed_r;
    }

    public void setWind_speed_r(int wind_speed_r) {
        this.wind_speed_r = wind_speed_r;
    }

    public int getTemper_r() {
        return temper_r;
    }

    public void setTemper_r(int temper_r) {
        //高8位描述最高温度，低8位描述最低温度
        this.temper_r = temper_r;
    }

    public int getMaxTemper(){
        // Shifts then masks: 7696 >> 8 gives 30 here, and getMinTemper keeps the low byte, so 7696
        // & 0xff gives 16.
        return (temper_r>>8) & 0xff;
    }

    public int getMinTemper(){
        return temper_r & 0xff;
    }
}
