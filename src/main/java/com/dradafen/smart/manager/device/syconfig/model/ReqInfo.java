package com.dradafen.smart.manager.device.syconfig.model;

/**
 * Identity of a device to configure, taken from its QR code: vendor id, type, subtype and MAC.
 */
public class ReqInfo {
    private String vendorId;
    private String type;
    private String subtype;
    private String mac;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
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
}
