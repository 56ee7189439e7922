/*
 * Holds a ceiling light's status values, brightness, a colour temperature ratio, the night-light
 * brightness and the mode. getCctString maps the ratio to a label. copy takes over all fields from
 * another instance. getCachedState rebuilds an instance from JSON stored in shared preferences
 * under a key built from modelId, and returns a default instance when nothing usable is stored.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.GsonUtils;

public class ToshibaToplight extends BaseDeviceState {

    private int status1 = 1;
    private int status2 = 0;
    private int brightness = 50; // 亮度
    private int cct = 50;    // 色温比例
    private int brightness_night = 3;    // 夜灯亮度
    private int mode;   // 模式

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getCct() {
        return cct;
    }

    /**
     * Returns the label of the first range that contains cct, so 70 falls in 60 to 89 and 95 falls
     * in 90 to 100. A value that fits no branch, such as -5 or 120, returns an empty string, so
     * callers must cope with showing nothing.
     */
    public String getCctString() {
        if (cct >= 0 && cct <= 19) {
            return "电球色";
        } else if (cct >= 20 && cct <= 39) {
            return "温白色";
        } else if (cct >= 50 && cct <= 59) {
            return "白色";
        } else if (cct >= 60 && cct <= 89) {
            return "昼白色";
        } else if (cct >= 90 && cct <= 100) {
            return "昼光色";
        } else {
            return "";
        }
    }


    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getBrightness_night() {
        return brightness_night;
    }

    public void setBrightness_night(int brightness_night) {
        this.brightness_night = brightness_night;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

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

    @Override
    public void initType() {

    }

    /**
     * 当前开关设备开关状态， 1：开启； 0：关闭
     * @return
     */
    @Override
    public boolean isOnOff() {
        return status == 1 ? true : false;
    }

    /**
     * Copies the inherited status and all six fields of this class. state must not be null,
     * because the first read would throw.
     */
    public void copy(ToshibaToplight state) {
        status = state.status;
        status1 = state.status1;
        status2 = state.status2;
        brightness = state.brightness;
        cct = state.cct;
        brightness_night = state.brightness_night;
        mode = state.mode;
    }

    public static final String SET_BRIGHTNESS_NIGHT = "set_brightness_night";

    /**
     * The key is "BaseDeviceState" plus modelId, so modelId 7 gives "BaseDeviceState7". Missing,
     * empty or unparsable data all yield a new default instance, and a parse exception is only
     * printed.
     */
    public static ToshibaToplight getCachedState(int modelId) {
        String deviceId = "BaseDeviceState" + modelId;
        if (SPUtil.contains(App.getApp(), deviceId) && !TextUtils.isEmpty((String) SPUtil.get(App.getApp(), deviceId, ""))) {
            try {
                return GsonUtils.deSerializeModel(ToshibaToplight.class, (String) SPUtil.get(App.getApp(), deviceId, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ToshibaToplight();
    }
}
