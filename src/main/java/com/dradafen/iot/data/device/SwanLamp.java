/*
 * Carries a lamp's status values, brightness, colour temperature, mode, a timing period and the
 * time remaining on it. Getters and setters expose each field, and isOnOff reads the inherited
 * status directly. copy replaces all of these values from another instance after a null check.
 */
package com.dradafen.iot.data.device;

import com.lorretra.applib.utils.LogUtil;

public class SwanLamp extends BaseDeviceState {

    public static final int REMAIN_FLAG = 0x8000;

    private int status2;
    /**
     * A new instance starts at brightness 50 and colour temperature 123 until a setter or copy
     * overwrites them.
     */
    private int brightness = 50; // 灯亮度
    private int cct = 123; // 灯色温
    private int mode;

    private int timing_period;  // 定时周期
    private int timing_period_remain; // 剩余定时时间
    private int status1;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getTiming_period() {
        return timing_period;
    }

    public void setTiming_period(int timing_period) {
        this.timing_period = timing_period;
    }

    public int getTiming_period_remain() {
        return timing_period_remain;
    }

    public void setTiming_period_remain(int timing_period_remain) {
        this.timing_period_remain = timing_period_remain;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    @Override
    public void initType() {

    }

    @Override
    public boolean isOnOff() {
        // Reads the field directly, so only status 1 counts as on.
        return status == 1 ? true : false;
    }

    @Override
    public String toString() {
        return "SwanLamp{" +
                "status=" + status +
                ", status1=" + status1 +
                ", status2=" + status2 +
                ", brightness=" + brightness +
                ", cct=" + cct +
                ", mode=" + mode +
                ", timing_period=" + timing_period +
                ", timing_period_remain=" + timing_period_remain +
                '}';
    }

    public void copy(SwanLamp state) {
        // Null input is logged and the method returns early, so the current values stay as they
        // were.
        if (state == null) {
            LogUtil.e("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }
        // Overwrites the inherited status and all seven fields of this class, while deviceId and
        // type are not touched.
        status = state.status;
        status1 = state.status1;
        status2 = state.status2;
        brightness = state.brightness;
        cct = state.cct;
        mode = state.mode;
        timing_period = state.timing_period;
        timing_period_remain = state.timing_period_remain;
    }
}
