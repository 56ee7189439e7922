/*
 * Request bean for adding one device, filled through setters only; no field is read back within
 * this class. It groups the device's own values, its hId and roomId, its Wi-Fi SSID, an MQTT
 * username and password, and a timestamp.
 */
package com.dradafen.smart.bean.request;

/**
 * One device to add, with its credentials and place. Null fields are left out of the JSON.
 */
public class DeviceAddNew {
    /**
     * All numeric fields are Integer, so any that are not set stay null rather than 0.
     */
    private Integer did;
    private String pid;
    private String deviceName;
    private String deviceAddress;
    private String deviceVersion;
    /**
     * deviceToken and devicePasswd are held separately from the MQTT username and password below.
     */
    private String deviceToken;
    private String devicePasswd;
    /**
     * Its setter is sethId, with a lower-case h, matching the field name hId.
     */
    private Integer hId;
    private Integer roomId;
    private String deviceWifiSSID;
    private Integer mainDeviceId;
    private Integer locaDid;
    private String deviceKey;
    private Integer classification;
    private Integer attribute;
    private String mqttUsername;
    private String mqttPassword;
    /**
     * timestamp is held as a String, so the caller converts any numeric time before setting it.
     */
    private String timestamp;

    public void setDid(Integer did) {
        this.did = did;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDevicePasswd(String devicePasswd) {
        this.devicePasswd = devicePasswd;
    }

    public void sethId(Integer hId) {
        this.hId = hId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public void setMainDeviceId(Integer mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public void setLocaDid(Integer locaDid) {
        this.locaDid = locaDid;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    public void setAttribute(Integer attribute) {
        this.attribute = attribute;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
