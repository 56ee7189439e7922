/*
 * Reads capability flags from a device's integer attribute word. Each method passes one fixed bit
 * position to BitUtil.get and returns true only when the result is 1.
 */
package com.dradafen.iot.common;

import com.lorretra.applib.utils.BitUtil;

public class DeviceAttributeUtils {

    /**
     * 是否支持展示模式
     */
    public static boolean supportShowMode(int attribute){
        return BitUtil.get(attribute, 15) == 1;
    }

    /**
     * 是否支持绑定步数智慧
     */
    public static boolean supportBindStepWisdom(int attribute){
        return BitUtil.get(attribute, 16) == 1;
    }

    /**
     * 是否支持群组
     */
    public static boolean supportGroup(int attribute){
        return BitUtil.get(attribute, 3) == 1;
    }

    /**
     * 蓝牙类设备是否支持《蓝牙遥控》功能
     */
    public static boolean supportBleRemoteControl(int attribute){
        return BitUtil.get(attribute, 7) == 1;
    }

    /**
     * 蓝牙设备是否支持展示模式功能
     */
    public static boolean bleDeviceSupportShowMode(int attribute){
        // Bluetooth devices use bit 5 for show mode, while supportShowMode reads bit 15, so
        // callers must pick the method that matches the device kind.
        return BitUtil.get(attribute, 5) == 1;
    }

}
