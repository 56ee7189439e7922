/*
 * Serializable holder mapping string keys to ExtendDeviceResource entries, starting as an empty
 * HashMap.
 */
package com.dradafen.iot.manifest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ExtendDeviceConfig implements Serializable{
    public Map<String,ExtendDeviceResource> mExtendDeviceResourceMap;

    public ExtendDeviceConfig() {
        mExtendDeviceResourceMap = new HashMap<>();
    }
}
