/*
 * Bulb state: a mode, a brightness, a colour temperature percentage, a work mode and a
 * 14-character hex colour string whose first two characters are brightness and next six are RGB.
 * setGroupMode applies fixed brightness and temperature presets, and copy mirrors all of these
 * plus the status from another bulb.
 */
package com.dradafen.iot.data.device;

import android.graphics.Color;

import com.lorretra.applib.utils.LogUtil;

public class Bulb extends BaseDeviceState {
    public static final String SET_SRGBRGB = "set_srgbrgb";
    private int mode;
    private int brightness;
    private int cct;
    private int work_mode = 1;
    /**
     * The default has the 14 characters the getter requires.
     */
    private String srgbrgb="64FFFFFFFFFFFF";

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


    /**
     * 按模式设置对应的亮度和色温
     *
     * @param mode
     */
    public void setGroupMode(int mode) {
        this.mode = mode;
        // Only modes 3 to 6 change brightness and cct. Any other mode updates just the mode field.
        switch (mode) {
            case 3:
                brightness = 100;
                cct = getModeCct(4000);
                break;
            case 4:
                brightness = 30;
                cct = getModeCct(4000);
                break;
            case 5:
                brightness = 60;
                cct = getModeCct(3000);
                break;
            case 6:
                brightness = 10;
                cct = getModeCct(4000);
                break;

        }

    }

    /*
        色温(K)转换为百分比
    */
    private int getModeCct(int pct) {
        // Maps kelvin linearly over 800 to 20000 and truncates. For example, 4000 gives 3200 * 100
        // / 19200 = 16.67, returned as 16, and 3000 gives 11.
        return (int) ((pct - 800) * 100.0 / (20000 - 800));
    }

    public String getSrgbrgb() {
        if (srgbrgb == null || srgbrgb.length() != 14) {
            LogUtil.i(TAG, "srgbrgb=" + srgbrgb + "恢复成默认颜色 64FF4763FF4763");
            // A missing or wrong-length value is replaced in the field by the declared default.
            srgbrgb = "64FFFFFFFFFFFF";
        }
        return srgbrgb;
    }

    public void setSrgbrgb(String srgbrgb) {
        this.srgbrgb = srgbrgb;
    }

    public int getWork_mode() {
        // A stored 0 is reported as 1.
        return work_mode == 0 ? 1 : work_mode;
    }

    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
    }

//------------------------------------------------------------------------------------------------------------------------------------------//

    /**
     * 返回原始颜色  16进制的String转换成int类型的颜色
     */
    public int getOriginColor() {
        String originRGB = getSrgbrgb().substring(2, 8);//获取原始RGB值
        // "#FF" is prefixed so parseColor returns a fully opaque colour. Non-hex characters make
        // it throw IllegalArgumentException.
        return Color.parseColor("#FF" + originRGB);
    }

    /**
     * 返回当前原始亮度  16进制的String转换为int类型的亮度
     */
    public int getCurrentColorBrightness() {
        String brightnessStr = getSrgbrgb().substring(0, 2);//获取亮度值
        // Example: a leading "64" parses to 100.
        return Integer.parseInt(brightnessStr,16);
    }


    /**
     * 复制对象数据到  bulb
     */
    public void copy(Bulb bulb) {
        // deviceId and type are not copied, and a null argument throws NullPointerException.
        status = bulb.status;
        mode = bulb.mode;
        brightness = bulb.brightness;
        cct = bulb.cct;
        work_mode = bulb.work_mode;
        srgbrgb = bulb.srgbrgb;
    }


    @Override
    public void initType() {
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

}
