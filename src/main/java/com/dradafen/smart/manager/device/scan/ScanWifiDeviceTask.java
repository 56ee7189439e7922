package com.dradafen.smart.manager.device.scan;

public class ScanWifiDeviceTask {
}
