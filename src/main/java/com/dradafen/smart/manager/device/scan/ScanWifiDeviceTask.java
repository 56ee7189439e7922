package com.dradafen.smart.manager.device.scan;

/**
 * Scans for devices in AP mode by their Wi-Fi SSID; the app's scan task holds the whole job
 * (SSID patterns, settings pages, the scan itself).
 */
public class ScanWifiDeviceTask extends com.dradafen.iot.manager.scan.ScanWifiDeviceTask {
}
