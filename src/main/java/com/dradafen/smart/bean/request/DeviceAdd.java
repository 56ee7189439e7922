/*
 * The outer fields are set once per request, while each AddDeviceDTOListBean in addDeviceDTOList
 * describes one device.
 */
package com.dradafen.smart.bean.request;

import java.util.List;

/**
 * A request to add devices to a room of a home; id is the home id. Null fields are left out of the
 * JSON.
 */
public class DeviceAdd {
    /**
     * Integer rather than int, so a field left unset stays null instead of becoming 0.
     */
    private Integer id;
    private Integer roomId;
    private Integer classification;
    private String deviceWifiSSID;
    /**
     * Null until setAddDeviceDTOList is called; the setter stores the caller's list itself, so
     * later changes to that list show here.
     */
    private List<AddDeviceDTOListBean> addDeviceDTOList;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public void setAddDeviceDTOList(List<AddDeviceDTOListBean> addDeviceDTOList) {
        this.addDeviceDTOList = addDeviceDTOList;
    }

    /**
     * Unlike the outer class, each entry has getters as well as setters, so it can be read back
     * after it is built.
     */
    public static class AddDeviceDTOListBean {
        private String name;
        private String deviceAddress;
        private String deviceVersion;
        private String pid;
        /**
         * locaDid and mainDeviceId are Integer and stay null unless set.
         */
        private Integer locaDid;
        private Integer mainDeviceId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public String getDeviceVersion() {
            return deviceVersion;
        }

        public void setDeviceVersion(String deviceVersion) {
            this.deviceVersion = deviceVersion;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public Integer getLocaDid() {
            return locaDid;
        }

        public void setLocaDid(Integer locaDid) {
            this.locaDid = locaDid;
        }

        public Integer getMainDeviceId() {
            return mainDeviceId;
        }

        public void setMainDeviceId(Integer mainDeviceId) {
            this.mainDeviceId = mainDeviceId;
        }
    }
}
