package com.dradafen.smart.manager.device.manifest;

public abstract class BaseDeviceManifest {
}
