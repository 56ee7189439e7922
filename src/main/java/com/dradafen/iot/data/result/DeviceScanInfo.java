/*
 * Holds the identity of one found device (id, version, product, MAC, and optionally owner, main
 * device and attribute) and turns it into the bean that DeviceAdd expects. Each constructor fills
 * a different subset of fields and leaves the rest at null or 0. The setters fill name, IP and the
 * MQTT flag. toDeviceDTOSBean then copies only the fields that bean takes.
 */
package com.dradafen.iot.data.result;

import com.dradafen.iot.data.request.DeviceAdd;

import java.io.Serializable;

public class DeviceScanInfo implements Cloneable, Serializable {

    String deviceName;
    String deviceId;
    String deviceIp;
    String deviceVersion;
    String deviceProduct;
    String deviceMac;
    String userId;
    /**
     * These int fields stay 0 when a constructor does not set them.
     */
    int mainDeviceId;
    int changeMqttInfo;
    int attribute;
    /**
     * Minimal form: userId, mainDeviceId and attribute keep their defaults of null, 0 and 0.
     */
    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }
    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac,String userId) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
    }
    /**
     * The only constructor that sets mainDeviceId. deviceVersion stays null, so toDeviceDTOSBean
     * passes a null version. It differs from the first constructor only by the int in position
     * two, and that int is what selects it.
     */
    public DeviceScanInfo(String deviceId, int mainDeviceId, String deviceProduct, String deviceMac) {
        this.mainDeviceId = mainDeviceId;
        this.deviceId = deviceId;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }
    /**
     * Same as the five-argument form, plus attribute.
     */
    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac,String userId,int attribute) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
        this.attribute = attribute;
    }
    /**
     * Copies name, MAC (as the device address), version, product (as pid) and mainDeviceId into a
     * new bean, with locaDid fixed at 0. deviceId, deviceIp, userId, changeMqttInfo and attribute
     * are not carried over. No constructor sets deviceName, so the bean's name is null unless
     * setDeviceName was called first.
     */
    public DeviceAdd.AddDeviceDTOListBean toDeviceDTOSBean() {
        DeviceAdd.AddDeviceDTOListBean deviceBean = new DeviceAdd.AddDeviceDTOListBean();
        deviceBean.setName(this.deviceName);
        deviceBean.setDeviceAddress(this.deviceMac);
        deviceBean.setDeviceVersion(this.deviceVersion);
        deviceBean.setPid(this.deviceProduct);
        deviceBean.setLocaDid(0);
        deviceBean.setMainDeviceId(this.mainDeviceId);
        return deviceBean;
    }

    /*****************getter()、setter()*********************/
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

    @Override
    public String toString() {
        // Prints deviceId under the label modelId; null fields show as the text null.
        return "DeviceScanInfo{" +
                "modelId='" + deviceId + '\'' +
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
