/*
 * Persists one remote control through LitePal. Its ids tie it to a home (hid), a room, the main
 * device it hangs on and a remote id, while id is LitePal's own row id. Buttons are held two ways:
 * buttonList as a string and customizeInfoList as IRButton models. Several fields have only a
 * setter or only a getter, so anything that fills them must go through LitePal or the setters
 * shown here.
 */
package com.dradafen.smart.manager.model;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * 存储虚拟设备（挂在主设备上的红外遥控器）数据
 */
public class VirtualDevice extends LitePalSupport {
    /**
     * LitePal treats a field named id as the primary key and fills it on save; setId lets callers
     * point the object at an existing row.
     */
    private int id;
    private int virtualId;
    private int hid;
    private int roomId;
    private int mainDeviceId;
    private int remoteId;
    private String deviceName;
    private String deviceType;
    private int type;
    private int sortNum;
    private int frequency;
    private String buttonList;
    /**
     * IRButton is itself a LitePal model, so LitePal maps this list as a one-to-many association
     * rather than as a column of this table.
     */
    private List<IRButton> customizeInfoList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVirtualId() {
        return virtualId;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setButtonList(String buttonList) {
        this.buttonList = buttonList;
    }

    public List<IRButton> getCustomizeInfoList() {
        return customizeInfoList;
    }

    public void setCustomizeInfoList(List<IRButton> customizeInfoList) {
        this.customizeInfoList = customizeInfoList;
    }
}
