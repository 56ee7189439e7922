/*
 * Gathers the parameters for starting a BLE configuration run: the accepted vendor ids, device
 * type and subtype, target mac, scan and config timeouts, a type-check flag, a uid and a
 * clear-blacklist flag. Every field is set through a plain setter with no checks, and any int left
 * unset reads as 0.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;
import java.util.List;

public class StartBleConfigInfo   implements Serializable {

    /**
     * The setter stores the caller's list itself, not a copy, so later changes the caller makes to
     * that list show up here.
     */
    private List<String> vendorIds;

    private String type;

    private String subtype;

    private String mac;


    /**
     * These ints are assigned without range checks, so zero or negative values pass through
     * unchanged.
     */
    private int scanTimeout;
    private int configTimeout;
    /**
     * typeCheck and clearBlacklist are ints, not booleans, so callers set them to numeric values.
     */
    private int typeCheck;
    private String uid;
    private int clearBlacklist;

    public List<String> getVendorIds() {
        return vendorIds;
    }

    public void setVendorIds(List<String> vendorIds) {
        this.vendorIds = vendorIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public void setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public int getConfigTimeout() {
        return configTimeout;
    }

    public void setConfigTimeout(int configTimeout) {
        this.configTimeout = configTimeout;
    }

    public int getTypeCheck() {
        return typeCheck;
    }

    public void setTypeCheck(int typeCheck) {
        this.typeCheck = typeCheck;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getClearBlacklist() {
        return clearBlacklist;
    }

    public void setClearBlacklist(int clearBlacklist) {
        this.clearBlacklist = clearBlacklist;
    }

    /**
     * clearBlacklist is printed under the label "clearBlack".
     */
    @Override
    public String toString() {
        return "StartBleConfigInfo{" +
                "vendorIds=" + vendorIds +
                ", type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                ", mac='" + mac + '\'' +
                ", scanTimeout=" + scanTimeout +
                ", configTimeout=" + configTimeout +
                ", typeCheck=" + typeCheck +
                ", uid='" + uid + '\'' +
                ", clearBlack=" + clearBlacklist +
                '}';
    }
}
