/*
 * Checks BaseDeviceConfig's lookup of resources by product id and its loading of classes by name.
 * A lookup drops the 4-character brand and tries the rest as given. It then tries versions 01 to
 * 08, then the default resource, and gives 0 if none is set. A class name that cannot be loaded,
 * or is unset, gives null.
 */
package com.dradafen.smart.manager.device.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import org.junit.Test;

public class BaseDeviceConfigTest {

    @Test
    public void resourceLookupFallsBackToVersion01To08ThenDefault() {
        BaseDeviceConfig config = new BaseDeviceConfig();
        DeviceResource v2 = new DeviceResource();
        v2.setDeviceProductName(22);
        // The key is the product id without its 4-character brand.
        config.mDeviceResourceMap.put("0104000102", v2);
        // Brand "0008" is dropped; version 05 is missing, so the 01-08 scan finds 02.
        assertEquals(22, config.getDeviceProductName("00080104000105"));
        // "0204000105" has no entry for any version and there is no default yet, so the result is
        // 0.
        assertEquals(0, config.getDeviceProductName("00080204000105"));
        DeviceResource fallback = new DeviceResource();
        fallback.setDeviceProductName(9);
        config.mDefaultDeviceResource = fallback;
        assertEquals(9, config.getDeviceProductName("00080204000105"));
    }

    @Test
    public void activityAndStateClassesAreLoadedByName() {
        BaseDeviceConfig config = new BaseDeviceConfig();
        // The class names are resolved by reflection; an unknown name gives null rather than an
        // error.
        config.deviceActivityClass = String.class.getName();
        config.deviceStateClass = "no.such.State";
        assertEquals(String.class, config.getDeviceActivityClass());
        assertNull(config.getDeviceStateClass());
        // No group activity is set, so its class is null.
        assertNull(config.getGroupActivityClass());
    }
}
