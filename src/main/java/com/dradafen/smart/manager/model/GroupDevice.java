/*
 * Holds one group member: the device id, fixed at construction, and a status that reads 0 until
 * setGroupDeviceStatus is called.
 */
package com.dradafen.smart.manager.model;

/**
 * 群组中的一个设备：设备 id 和它在群组中的状态，以 JSON 存在 GroupModel 的 groupDeviceData 中。
 */
public class GroupDevice {
    private int did;
    private int groupDeviceStatus;

    public GroupDevice(int did) {
        this.did = did;
    }

    public int getDid() {
        return did;
    }

    public int getGroupDeviceStatus() {
        return groupDeviceStatus;
    }

    public void setGroupDeviceStatus(int groupDeviceStatus) {
        this.groupDeviceStatus = groupDeviceStatus;
    }
}
