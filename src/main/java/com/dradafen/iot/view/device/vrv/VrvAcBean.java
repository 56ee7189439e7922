/*
 * Models one air-conditioner unit: its address, name, order, on/off status, preset and current
 * temperature, mode, wind speed and error code. Getters turn the numeric mode and speed into
 * localized labels and icon resources. getNextMode and getNextSpeed return the next value in a
 * fixed cycle for a caller to set, without changing the bean. Unknown codes fall back to a default
 * label or icon instead of failing.
 */
package com.dradafen.iot.view.device.vrv;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

import java.io.Serializable;

public class VrvAcBean implements Serializable {

    private String name;                    //空调名字

    /**
     * VRVHelper.updateItemBeanWithAcBean copies this into ItemBean.sortNum, while initBeanList
     * sets only the ItemBean's value and never writes back here.
     */
    private int sortNum;                    //标志排列顺序

    private long addr;                      //空调id

    private int status;                     //空调开关状态

    private int temperature;                //预设温度

    private int mode;                       //空调模式

    private int wind_speed;                 //空调风速

    private int r_temperature;              //空调的实时温度

    private int error_code;                 //空调的错误码



    public void init() {
        // Defaults for a new unit: on, mode 1, speed 3, preset 26.
        this.status = 1;
        this.mode = 1;
        this.wind_speed = 3;
        this.temperature = 26;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public long getAddr() {
        return addr;
    }

    public void setAddr(long addr) {
        this.addr = addr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTemperature() {
        // Values outside 16–30 read as 25, so an unset preset of 0 reads as 25, while the stored
        // field stays unchanged.
        if (this.temperature < 16 || this.temperature > 30) {
            return 25;
        }
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(int wind_speed) {
        this.wind_speed = wind_speed;
    }

    public int getr_temperature() {
        return r_temperature;
    }

    public void setr_temperature(int r_temperature) {
        this.r_temperature = r_temperature;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    /**
     * 获得mode的名字描述
     */
    public String getModeString() {
        String result = "";
        // Modes 1 to 4 have their own labels, and any other value gets the fallback label that
        // getSpeedString also uses.
        switch (mode) {
            case 1:
                result = App.getApp().getString(R.string.x0340);
                break;
            case 2:
                result = App.getApp().getString(R.string.x0341);
                break;
            case 3:
                result = App.getApp().getString(R.string.x0342);
                break;
            case 4:
                result = App.getApp().getString(R.string.x0473);
                break;
            default:
                result = App.getApp().getString(R.string.x0475);
        }
        return result;
    }

    /**
     * 获得风速的名字描述
     */
    public String getSpeedString() {
        String result = "";
        // Only speeds 2 to 4 are named; 1 and any other value take the fallback label.
        switch (wind_speed) {
            case 2:
                result = App.getApp().getString(R.string.x0334);
                break;
            case 3:
                result = App.getApp().getString(R.string.x0335);
                break;
            case 4:
                result = App.getApp().getString(R.string.x0336);
                break;
            default:
                result = App.getApp().getString(R.string.x0475);
        }
        return result;
    }

    public int getModeIcon() {
        int result;
        // Mode 1 and any unknown mode share the default icon.
        switch (mode) {
            case 2:
                result = R.mipmap.ic_infrared_telecontrol_pattern_hot;
                break;
            case 3:
                result = R.mipmap.ic_infrared_telecontrol_pattern_blast;
                break;
            case 4:
                result = R.mipmap.ic_infrared_telecontrol_pattern_xeransis;
                break;
            default:
                result = R.mipmap.ic_infrared_telecontrol_pattern_cold;
        }
        return result;
    }

    public int getSpeedIcon() {
        int result;
        // Speed 2 and any unknown speed share the default icon.
        switch (wind_speed) {
            case 3:
                result = R.mipmap.ic_infrared_telecontrol_speed_centre;
                break;
            case 4:
                result = R.mipmap.ic_infrared_telecontrol_speed_high;
                break;
            default:
                result = R.mipmap.ic_infrared_telecontrol_speed_low;
        }
        return result;
    }

    public int getNextMode() {
        // Cycles 1→2→3→4→1, and out-of-range values restart at 1: 0 becomes 1, 7 gives 8 and then
        // 1, and -5 gives -4 and then 1.
        int result = mode + 1;
        if (result > 4) {
            result = 1;
        } else if (result < 1) {
            result = 1;
        }
        return result;
    }

    public int getNextSpeed() {
        // Cycles 2→3→4→2, and speed 1 or less restarts at 2: 0 gives 1 and then 2, and 6 gives 7
        // and then 2.
        int result = wind_speed + 1;
        if (result > 4) {
            result = 2;
        } else if (result < 2) {
            result = 2;
        }
        return result;
    }
}
