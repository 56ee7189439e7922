/*
 * Write-only request bean: setters fill the fields, and nothing in the class reads them back.
 */
package com.dradafen.smart.bean;

import java.util.List;

/**
 * The update of a virtual IR remote: its place, name, remote and custom buttons.
 */
public class VirtualUpdate {
    /**
     * int fields default to 0, so an unset roomId or remoteId is 0, not absent.
     */
    private int id;
    private int roomId;
    private String deviceName;
    private int remoteId;
    /**
     * Each entry pairs a buttonName with its pulse string.
     */
    private List<CustomizeInfoListBean> customizeInfoList;

    public void setId(int id) {
        this.id = id;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public void setCustomizeInfoList(List<CustomizeInfoListBean> customizeInfoList) {
        this.customizeInfoList = customizeInfoList;
    }

    /**
     * Setter-only, like its outer class.
     */
    public static class CustomizeInfoListBean {
        private String buttonName;
        private String pulse;

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setPulse(String pulse) {
            this.pulse = pulse;
        }
    }
}
