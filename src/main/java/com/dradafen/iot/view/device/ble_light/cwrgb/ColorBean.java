package com.dradafen.iot.view.device.ble_light.cwrgb;

public class ColorBean {
}
