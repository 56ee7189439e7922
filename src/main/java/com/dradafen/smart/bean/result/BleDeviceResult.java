package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The BLE devices under a gateway; the list is null until set.
 */
public class BleDeviceResult {
    private List<BleDeviceBean> deviceInfoList;

    public List<BleDeviceBean> getDeviceInfoList() {
        return deviceInfoList;
    }
}
