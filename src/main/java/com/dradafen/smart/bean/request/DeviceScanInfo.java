/*
 * Holds what is known about one device found in a scan, and turns it into an add-device entry
 * through toDeviceDTOSBean. The two constructors fill different subsets of fields, and the rest
 * are filled later through setters. isConfigDevice tests userId, and toString prints every field.
 */
package com.dradafen.smart.bean.request;

import java.io.Serializable;

/**
 * Cloneable is declared, but clone is not overridden here, so only Object's protected
 * field-by-field copy is available.
 */
public class DeviceScanInfo implements Cloneable, Serializable {

    String deviceId;
    String deviceName;
    String deviceIp;
    String deviceVersion;
    String deviceProduct;
    String deviceMac;
    String userId;
    int mainDeviceId;
    int changeMqttInfo;
    int attribute;

    /**
     * Leaves mainDeviceId and changeMqttInfo at 0, and deviceName and deviceIp null.
     */
    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac, String userId, int attribute) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
        this.attribute = attribute;
    }

    /**
     * Leaves deviceVersion, userId and attribute unset, so isConfigDevice returns false for an
     * object built this way until setUserId is called.
     */
    public DeviceScanInfo(String deviceId, int mainDeviceId, String deviceProduct, String deviceMac) {
        this.mainDeviceId = mainDeviceId;
        this.deviceId = deviceId;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }


    /**
     * Copies the name, the MAC as device address, the version, the product as pid, and
     * mainDeviceId into a new bean, and fixes locaDid at 0. deviceId, deviceIp and userId are not
     * carried over. deviceName is null unless setDeviceName has run, since neither constructor
     * sets it.
     */
    public DeviceAdd.AddDeviceDTOListBean toDeviceDTOSBean(){
        DeviceAdd.AddDeviceDTOListBean deviceAddBean = new DeviceAdd.AddDeviceDTOListBean();
        deviceAddBean.setName(deviceName);
        deviceAddBean.setDeviceAddress(deviceMac);
        deviceAddBean.setDeviceVersion(deviceVersion);
        deviceAddBean.setPid(deviceProduct);
        deviceAddBean.setLocaDid(0);
        deviceAddBean.setMainDeviceId(mainDeviceId);
        return deviceAddBean;
    }
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getChangeMqttInfo() {
        return changeMqttInfo;
    }

    public void setChangeMqttInfo(int changeMqttInfo) {
        this.changeMqttInfo = changeMqttInfo;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    /**
     * True only when userId is not null and is not "0" after trimming. For example, " 0 " gives
     * false, "17" gives true and null gives false.
     */
    public boolean isConfigDevice() {
        return getUserId() != null && !"0".equals(getUserId().trim());
    }

    @Override
    public String toString() {
        return "DeviceScanInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceProduct='" + deviceProduct + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", userId='" + userId + '\'' +
                ", mainDeviceId=" + mainDeviceId +
                ", changeMqttInfo=" + changeMqttInfo +
                ", attribute=" + attribute +
                '}';
    }
}
