/*
 * Keeps a lamp's last known state: status values, brightness, a timing period and the time
 * remaining on it. copy takes all of these from another instance. getCachedState rebuilds an
 * instance from a JSON string kept in shared preferences and falls back to a fresh default object.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.GsonUtils;

/**
 * wifi 灯
 */

public class Lamp extends BaseDeviceState {

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    private int status2;
    private int status3;
    private int brightness; // 亮度
    private int timing_period;  // 倒计时
    private int status4;
    private int timing_period_remain;

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public int getStatus3() {
        return status3;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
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

    public int getStatus4() {
        return status4;
    }

    public void setStatus4(int status4) {
        this.status4 = status4;
    }

    public int getTiming_period_remain() {
        return timing_period_remain;
    }

    public void setTiming_period_remain(int timing_period_remain) {
        this.timing_period_remain = timing_period_remain;
    }

    @Override
    public void initType() {

    }

    @Override
    public boolean isOnOff() {
        // Status 1 means on; every other value, including the unset 0, means off.
        return status == 1 ? true : false;
    }

    @Override
    public String toString() {
        return "Lamp{" +
                "status=" + status +
                ", status2=" + status2 +
                ", status3=" + status3 +
                ", brightness=" + brightness +
                ", timing_period=" + timing_period +
                '}';
    }

    /**
     * Copies the inherited status and all six fields of this class, while deviceId and type are
     * left alone. A null state throws at the first read.
     */
    public void copy(Lamp state) {
        status = state.status;
        status2 = state.status2;
        status3 = state.status3;
        status4 = state.status4;
        brightness = state.brightness;
        timing_period = state.timing_period;
        timing_period_remain = state.timing_period_remain;
    }

    /**
     * The preference key is "BaseDeviceState" followed by modelId, so modelId 12 gives
     * "BaseDeviceState12". A missing key, an empty value or a parse exception all end in a new
     * Lamp with default values. The exception is printed and not rethrown.
     */
    public static Lamp getCachedState(int modelId) {

        String deviceId = "BaseDeviceState" + modelId;
        // The stored string is read twice, once for the emptiness check and once for parsing, and
        // both reads default to an empty string.
        if (SPUtil.contains(App.getApp(), deviceId) && !TextUtils.isEmpty((String) SPUtil.get(App.getApp(), deviceId, ""))) {
            try {
                return GsonUtils.deSerializeModel(Lamp.class, (String) SPUtil.get(App.getApp(), deviceId, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return new Lamp();
    }
}
