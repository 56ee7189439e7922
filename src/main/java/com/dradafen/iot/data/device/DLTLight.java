/*
 * Light state holding brightness, a colour temperature value and a mode alongside the inherited
 * status. copy mirrors these from another instance.
 */
package com.dradafen.iot.data.device;

import com.lorretra.applib.utils.LogUtil;

public class DLTLight extends BaseDeviceState {
    /**
     * Brightness and cct start at 50 until cached or parsed data overwrites them.
     */
    protected int brightness = 50;
    protected int cct = 50;
    protected int mode;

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
        return getStatus() == STATE_ON;
    }

    @Override
    public void initType() {
    }

    public void copy(DLTLight lamp) {
        // A null source is logged and ignored, leaving this object unchanged.
        if (lamp == null) {
            LogUtil.e(BaseDeviceState.TAG, "copy 时 swan lamp 为null");
            return;
        }
        // deviceId and type are kept, so copying between devices keeps this object's identity.
        status=lamp.status;
        brightness = lamp.brightness;
        cct = lamp.cct;
        mode = lamp.mode;
    }

}
