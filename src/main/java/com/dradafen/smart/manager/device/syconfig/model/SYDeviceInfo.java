package com.dradafen.smart.manager.device.syconfig.model;

import com.dradafen.smart.bean.request.DeviceScanInfo;

/**
 * The "deviceInfo" object a device sends in its UDP reply.
 */
public class SYDeviceInfo {
    private String deviceId;
    private String deviceVersion;
    private String deviceProduct;
    private String deviceMac;
    private String userId;
    private int attribute;

    public DeviceScanInfo toDeviceScanInfo() {
        return new DeviceScanInfo(deviceId, deviceVersion, deviceProduct, deviceMac, userId, attribute);
    }
}
