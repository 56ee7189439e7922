package com.dradafen.smart.bean.result;

/**
 * One shared device and the number of users it is shared with.
 */
public class SharedDevice {
    private String deviceName;
    private String roomName;
    private String deviceIcon;
    private int deviceShareNumber;
    private int deviceId;

    public String getDeviceName() {
        return deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public int getDeviceShareNumber() {
        return deviceShareNumber;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
