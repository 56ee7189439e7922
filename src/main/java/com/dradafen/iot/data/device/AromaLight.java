/*
 * Holds the state of one device kind: the inherited on/off status, two more status ints, a gear, a
 * water flag, a mode and a 14-character hex colour string. Its static helpers read that string as
 * two hex brightness characters followed by six RGB characters, and match the RGB against six
 * preset colours.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;

public class AromaLight extends BaseDeviceState {

    private static final String TAG = "AromaLight";
    /**
     * The three DEFAULT_COLORS arrays are parallel: position i in each describes the same preset,
     * and getIndexOfTheSelectedColor returns such a position.
     */
    public static final int[] DEFAULT_COLORS = {0xFF0C0C, 0xFF9111, 0xF004FF, 0xDAFF40, 0xFF4B0C, 0xABB8FF};
    public static final String[] DEFAULT_COLORS_STRING = {"FF0C0C", "FF9111", "F004FF", "DAFF40", "FF4B0C", "ABB8FF"};
    /**
     * These names are looked up from App resources when the class loads, so the App instance must
     * exist before AromaLight is first touched.
     */
    public static final String[] DEFAULT_COLORS_NAME = {App.getApp().getString(R.string.device_aroma_lamp_color1), App.getApp().getString(R.string.device_aroma_lamp_color2), App.getApp().getString(R.string.device_aroma_lamp_color3), App.getApp().getString(R.string.device_aroma_lamp_color4), App.getApp().getString(R.string.device_aroma_lamp_color5), App.getApp().getString(R.string.device_aroma_lamp_color6)};

    public static final int UI_COLORS[] = {0xFFFF4763, 0xFFFFF371, 0xFFBA7EE4, 0xFFA5EB95, 0xFFFCB755, 0xFF8DC0EE};//原始参考色

    /**
     * 0-关闭
     * 1-开启
     */
    @Override
    public int getStatus() {
        // Reads the inherited field, which starts as STATE_ON.
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

    @Override
    public void initType() {
    }

    private int status1;
    private int status2;
    private String srgbrgb;
    private int gear;//"档位",
    private int lack_water;//"缺水标志"
    private int mode;//模式

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public String getSrgbrgb() {
        // A null value or one of the wrong length is replaced in the field itself by fourteen "0"
        // characters. Later reads and serialisation then see that value.
        if (srgbrgb == null || srgbrgb.length() != 14) {
            LogUtil.i(TAG, "srgbrgb=" + srgbrgb + "恢复成默认颜色 64FF4763FF4763");
            srgbrgb = "00000000000000";
        }
        return srgbrgb;
    }

    public void setSrgbrgb(String srgbrgb) {
        this.srgbrgb = srgbrgb;
    }

    //"档位",
    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    //"缺水标志"
    public int getLack_water() {
        return lack_water;
    }

    public void setLack_water(int lack_water) {
        this.lack_water = lack_water;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

//------------------------------------------------------------------------------------------------------------------------------------------//

    /**
     * 返回当前选中的颜色index
     */
    public static int getIndexOfTheSelectedColor(String srgbrgb) {
        //64FF9111
        if (TextUtils.isEmpty(srgbrgb)) {
            // Empty or short input returns 0, so 0 means both "first preset" and "no valid
            // colour".
            return 0;
        } else if (srgbrgb.length() < 14) {
            return 0;
        } else {
            // The characters at positions 2 to 7 are compared ignoring case, so "ff9111" matches
            // "FF9111". With no match the result falls through to 0.
            String originRGB = srgbrgb.substring(2, 8);//获取原始RGB值
            for (int i = 0; i < DEFAULT_COLORS_STRING.length; i++) {
                if (originRGB.equalsIgnoreCase(DEFAULT_COLORS_STRING[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 返回颜色的饱和度
     */
    public static int getSaturationTheSelectedColor(String srgbrgb) {
        //64FF9111
        if (TextUtils.isEmpty(srgbrgb)) {
            return 100;
        } else {
            if (srgbrgb.length() < 14) {
                // A missing or short string reports 100.
                return 100;
            } else {
                String brightnessStr = srgbrgb.substring(0, 2);//获取亮度值
                // The first two characters are read as hex, for example "64" gives 100. Non-hex
                // characters make parseInt throw NumberFormatException.
                return Integer.parseInt(brightnessStr, 16);
            }
        }
    }
}
