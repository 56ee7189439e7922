package com.dradafen.iot.view.device.settings.selectDevice;

public class SelectData {
}
