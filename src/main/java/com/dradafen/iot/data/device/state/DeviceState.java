package com.dradafen.iot.data.device.state;

public class DeviceState extends com.dradafen.iot.data.device.BaseDeviceState {
}
