package com.dradafen.iot.view.device.router.bean;

import java.util.List;

/**
 * The router's answer listing the devices connected to it.
 */
public class ConnectDevices {

    private List<ConnectDeviceBean> devList;

    public List<ConnectDeviceBean> getDevList() {
        return devList;
    }
}
