package com.dradafen.iot.view.device.router;

public class RouterManager {
}
