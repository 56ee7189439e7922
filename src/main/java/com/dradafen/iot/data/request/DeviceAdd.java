package com.dradafen.iot.data.request;

/**
 * The app's name for the SDK's device add request; its entries are the SDK's
 * AddDeviceDTOListBean.
 */
public class DeviceAdd extends com.dradafen.smart.bean.request.DeviceAdd {
}
