/*
 * Checks that a device parsed without a classification field reads classification 0.
 */
package com.dradafen.smart.manager.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceModelTest {

    @Test
    public void aDeviceTheServerGaveNoClassificationReadsClassificationZero() {
        // The JSON has no classification field.
        DeviceModel device = new Gson().fromJson("{\"deviceId\":5,\"deviceName\":\"Lamp\"}", DeviceModel.class);
        assertEquals(0, device.getClassification());
    }
}
