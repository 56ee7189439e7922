package com.dradafen.smart.manager.device.manifest;

public class BaseDeviceConfig implements java.io.Serializable {
}
