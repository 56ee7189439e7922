/*
 * Round-trips an ExtendDeviceConfig through Java serialisation and checks that a resource's group
 * open-icon value survives. writeObject would throw unless the config, its map and
 * ExtendDeviceResource can all be serialised.
 */
package com.dradafen.iot.manifest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ExtendDeviceConfigTest {

    @Test
    public void aConfigWithAGroupIconSerializesWithIt() throws Exception {
        ExtendDeviceConfig config = new ExtendDeviceConfig();
        ExtendDeviceResource resource = new ExtendDeviceResource();
        resource.setGroupShowControlOpenIcon(5);
        config.mExtendDeviceResourceMap.put("0204000401", resource);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(config);
        }
        // The value is read from the bytes into a new object, not taken from the original
        // instance.
        ExtendDeviceConfig read = (ExtendDeviceConfig) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(5, read.mExtendDeviceResourceMap.get("0204000401").getGroupShowControlOpenIcon());
    }
}
