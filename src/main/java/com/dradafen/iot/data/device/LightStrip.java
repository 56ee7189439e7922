/*
 * Holds a light strip's colour as hue and saturation floats, together with a float brightness, a
 * scene mode and a speed. String keys for the matching control commands sit beside the fields.
 * copy takes these values from another instance and ignores a null source.
 */
package com.dradafen.iot.data.device;

import com.google.gson.annotations.SerializedName;
import com.lorretra.applib.utils.LogUtil;

public class LightStrip extends BaseDeviceState {

    private float hue = 0; // 色调
    private float saturation = 0; // 饱和度
    /**
     * Gson reads and writes this float under the JSON name brightness. It starts at 1, while hue
     * and saturation start at 0.
     */
    @SerializedName("brightness")
    private float brightnessFloat = 1; // 亮度，以 float 型序列化为 brightness

    private int mode; // 情景

    /**
     * Starts at 6 instead of 0, so a new instance already carries a non-zero speed.
     */
    private int speed = 6; // 速度

    @Override
    public boolean isOnOff() {
        // Only status 1 reports on.
        return getStatus() == 1 ? true : false;
    }

    @Override
    public void initType() {

    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public static final String CTRL_HUE_CTRL = "set_hue"; // 色相控制,Hue
    public static final String CTRL_SAT_CTRL = "set_saturation"; // saturation 饱和度
    public static final String CTRL_BRIGHTNESS_CTRL = "set_brightness"; // 亮度
    public static final String CTRL_SCENE_MODE = "set_mode"; // 灯光设置

    public static final String CTRL_SPEED ="set_speed"; // 速度


    public void copy(LightStrip state) {
        // A null source is logged and the method returns, leaving this instance unchanged instead
        // of throwing.
        if (state == null) {
            LogUtil.e("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }
        // Overwrites the inherited status, hue, saturation, brightness, mode and speed.
        status = state.status;
        hue = state.hue;
        saturation = state.saturation;
        brightnessFloat = state.brightnessFloat;
        mode = state.mode;
        speed = state.speed;
    }

    @Override
    public String toString() {
        return "LightStrip{" +
                "hue=" + hue +
                ", saturation=" + saturation +
                ", mode=" + mode +
                ", speed=" + speed +
                '}';
    }
}
