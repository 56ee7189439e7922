package com.dradafen.smart.manager.device.manifest;

import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Static description of a device type, filled in by its manifest's initDeviceRes and
 * initDeviceAuto: screens to open, capabilities, automation support and resources per pid.
 */
public class BaseDeviceConfig implements Serializable {
    //设备页面类名
    public String deviceActivityClass;
    //群组页面类名
    public String groupActivityClass;
    //设备状态类名
    public String deviceStateClass;

    public boolean isHaveOnOff;
    public boolean isHaveMcu;
    public boolean isHaveColor;
    public boolean isLowPowerDevice;
    public boolean isNeedInit;
    //是否可作为自动化条件/执行
    public boolean isAutoCondition;
    public boolean isAutoExecute;

    public int deviceSwitchNum = 1;
    public int deviceTimingActionType;
    public int configTimeoutMillisecond;

    /**
     * Keyed by the last ten characters of the pid (characters 4 to 13).
     */
    public Map<String, DeviceResource> mDeviceResourceMap = new HashMap<>();
    public DeviceResource mDefaultDeviceResource;

    public <T> Class<T> getDeviceActivityClass() {
        return toClass(deviceActivityClass);
    }

    public <T> Class<T> getGroupActivityClass() {
        return toClass(groupActivityClass);
    }

    public <T> Class<T> getDeviceStateClass() {
        return toClass(deviceStateClass);
    }

    public boolean isHaveOnOff() {
        return isHaveOnOff;
    }

    public boolean isHaveMcu() {
        return isHaveMcu;
    }

    public boolean isHaveColor() {
        return isHaveColor;
    }

    public boolean isAutoCondition() {
        return isAutoCondition;
    }

    public boolean isAutoExecute() {
        return isAutoExecute;
    }

    public int getDeviceSwitchNum() {
        return deviceSwitchNum;
    }

    public int getDeviceTimingActionType() {
        return deviceTimingActionType;
    }

    public int getDeviceProductName(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource == null ? 0 : deviceResource.getDeviceProductName();
    }

    public int getDeviceIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource == null ? 0 : deviceResource.getDeviceIcon();
    }

    public int getDeviceOpenHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource == null ? 0 : deviceResource.getDeviceOpenHint();
    }

    public int getDeviceControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource == null ? 0 : deviceResource.getDeviceControlIcon();
    }

    public int getDeviceControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource == null ? 0 : deviceResource.getDeviceControlCloseIcon();
    }

    public int getDeviceCloseHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource == null ? 0 : deviceResource.getDeviceCloseHint();
    }

    /**
     * The resource under the key itself (a pid's last ten characters or a model name), else for a
     * 14-character pid the one under its last ten characters or the same pid ending 01 to 08,
     * else the default resource (null when none is set).
     */
    private DeviceResource getDeviceResource(String pid) {
        DeviceResource deviceResource = null;
        if (mDeviceResourceMap != null && pid != null) {
            deviceResource = mDeviceResourceMap.get(pid);
            if (deviceResource == null && pid.length() == 14) {
                deviceResource = mDeviceResourceMap.get(pid.substring(4, 14));
                for (int i = 1; i < 9 && deviceResource == null; i++) {
                    deviceResource = mDeviceResourceMap.get(pid.substring(4, 12) + "0" + i);
                }
            }
        }
        return deviceResource == null ? mDefaultDeviceResource : deviceResource;
    }

    /**
     * Null for a null name or one that names no class.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> toClass(String className) {
        if (className == null) {
            return null;
        }
        try {
            return (Class<T>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
