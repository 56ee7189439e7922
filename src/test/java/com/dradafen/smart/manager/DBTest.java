/*
 * Tests that the home list saves its devices in the local database and that a later list removes
 * the dropped ones. setUp signs in as user 7. homeWithDevices stores home 1 with the given
 * devices, first two and then one. The test checks the saved rows and SYSdk's device cache.
 */
package com.dradafen.smart.manager;

import static org.junit.Assert.assertEquals;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.manager.model.DeviceModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DBTest {

    /**
     * The lamp is in room 11, has device id 501, local id 2 and status 1. The plug (502) has
     * status 9.
     */
    private static final String LAMP = "{\"roomId\":11,\"remarks\":\"Lamp\",\"deviceInfo\":{\"deviceId\":501,\"hid\":1,"
            + "\"deviceAddress\":\"A4:C1:38:00:00:01\",\"productId\":\"00020201010001\",\"locaDid\":2,\"deviceStatus\":1}}";
    private static final String PLUG = "{\"roomId\":11,\"remarks\":\"Plug\",\"deviceInfo\":{\"deviceId\":502,\"hid\":1,"
            + "\"deviceAddress\":\"A4:C1:38:00:00:09\",\"productId\":\"00020301010001\",\"locaDid\":3,\"deviceStatus\":9}}";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
        cloud.login();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void theHomeListsDevicesAreSavedAndADeviceTheCloudDropsLeavesTheDatabase() throws Exception {
        cloud.homeWithDevices("[" + LAMP + "," + PLUG + "]");

        // The database is keyed by user 7, signed in by setUp, and home 1.
        List<DeviceModel> saved = DB.getInstance().getDeviceList(7, 1);
        assertEquals(2, saved.size());
        DeviceModel lamp = DB.getInstance().getDeviceFirst(7, 1, 501);
        // The device name is taken from the entry's remarks.
        assertEquals("Lamp", lamp.getDeviceName());
        assertEquals(11, lamp.getRoomId());
        assertEquals(2, lamp.getLocaDid());
        assertEquals(1, lamp.getDeviceStatus());
        assertEquals(9, DB.getInstance().getDeviceFirst(7, 1, 502).getDeviceStatus());

        // A second list without the plug removes its row, leaving 1.
        cloud.homeWithDevices("[" + LAMP + "]");
        assertEquals(1, DB.getInstance().getDeviceList(7, 1).size());
        // The cache holds the one remaining device, and the room 11 lookup in home 1 returns the
        // lamp.
        assertEquals(1, SYSdk.getCacheInstance().getDeviceList().size());
        assertEquals(501, SYSdk.getCacheInstance().getDeviceList(1, 11).get(0).getDeviceId());
    }
}
