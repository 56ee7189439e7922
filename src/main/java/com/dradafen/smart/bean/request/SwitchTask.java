/*
 * Bundles the values for one task: ids for the device, gateway and local slot, a count, a
 * low-power flag, an old address, and the MAC, key, product id and token strings.
 */
package com.dradafen.smart.bean.request;

public class SwitchTask {

    /**
     * All fields are package-private, so code in this package can read and write them without the
     * accessors.
     */
    int did;

    int eleNum;

    int gatewayId;

    int localId;

    boolean lowPower;

    int oldAddress;

    String mac;

    String onlyKey;

    String pid;

    /**
     * deviceToken, like the other Strings, is null until set; the ints and the boolean default to
     * 0 and false.
     */
    String deviceToken;
    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getEleNum() {
        return eleNum;
    }

    public void setEleNum(int eleNum) {
        this.eleNum = eleNum;
    }

    public String getOnlyKey() {
        return onlyKey;
    }

    public void setOnlyKey(String onlyKey) {
        this.onlyKey = onlyKey;
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getOldAddress() {
        return oldAddress;
    }

    public void setOldAddress(int oldAddress) {
        this.oldAddress = oldAddress;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
