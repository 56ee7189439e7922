/*
 * Holds the command, device and room of a picked automation condition. pid is not taken by the
 * constructor, so it stays null until setPid is called.
 */
package com.dradafen.iot.data.bean;

/**
 * A device command picked as an automation condition.
 */
public class ConditionDevice {

    private String cmdId;
    private int deviceId;
    private String cmdHint;
    private String deviceName;
    private String roomName;
    private String pid;

    public ConditionDevice(String cmdId, int deviceId, String cmdHint, String deviceName, String roomName) {
        this.cmdId = cmdId;
        this.deviceId = deviceId;
        this.cmdHint = cmdHint;
        this.deviceName = deviceName;
        this.roomName = roomName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
