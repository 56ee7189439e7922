/*
 * Sets up a signed-in user, a home and a default room in both Cloud's store and the SDK. It adds a
 * gateway and a sub-device through HttpManagerSY.addDevice, reloads the home's device list into
 * DeviceDataManager, then deletes the gateway. The list call gets no Result, so the test idles the
 * main Looper and polls until device 502 shows up. The delete is awaited like the adds.
 */
package com.dradafen.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A gateway and the mesh light it added, kept by the cloud stand-in: the home's device list
 * brings both back with the light under its gateway, and unbinding the gateway unbinds the light.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class GatewayJobsTest {

    private static Cloud cloud;

    @BeforeClass
    public static void start() throws Exception {
        cloud = Cloud.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        cloud.stop();
    }

    @Test
    public void aGatewaysSubDeviceListsUnderItAndGoesWithIt() throws Exception {
        // signed in, with a home and its default room (as the account and home side keep them)
        long uid = cloud.store.insert("user", "userId", new JSONObject().put("cellIphone", "13800000000")).getLong("userId");
        cloud.store.signIn("tk-device", uid);
        int hid = cloud.store.insert("home", "hid", new JSONObject().put("userId", uid).put("homeCurrent", 1)).getInt("hid");
        int rid = cloud.store.insert("room", "roomId", new JSONObject().put("hid", hid).put("roomType", 1)).getInt("roomId");
        // The SDK ids set here feed device(), which copies the current home and default room onto
        // each new device.
        GoodTimeSmartSDK.getInstance().setToken("tk-device");
        GoodTimeSmartSDK.getInstance().setUserId((int) uid);
        GoodTimeSmartSDK.getInstance().setHomeId(hid);
        GoodTimeSmartSDK.getInstance().setDefaultRoomId(rid);

        // as the gateway pairing and then the gateway's mesh pairing add them
        add(device(501, "00080401000202", 0, 0));
        // 501 gets gateway 0 and mesh address 0; 502 names 501 as its gateway with mesh address 2,
        // the values later checked on the reloaded light.
        add(device(502, "00080204000401", 501, 2));

        // Emptying the local list first means any light found afterwards can only have come from
        // getDeviceList.
        DeviceDataManager.getInstance().updateDeviceList(new ArrayList<>());
        HttpManagerSY.getInstance().getDeviceList(hid, null);
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms and idles the main Looper so queued callbacks run; if 10 s pass first,
        // light is null and the asserts below throw NullPointerException.
        while (DeviceDataManager.getInstance().getDeviceForId(502) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        DeviceModel light = DeviceDataManager.getInstance().getDeviceForId(502);
        assertEquals(501, light.getMainDeviceId());
        assertEquals(2, light.getLocaDid());
        assertEquals(rid, light.getRoomId());
        assertEquals("00080204000401", light.getProductId());
        assertEquals(1, light.getDeviceStatus());

        SdkServer.Result<Object> deleted = new SdkServer.Result<>();
        HttpManagerSY.getInstance().deleteDevice(501, deleted);
        assertNull(SdkServer.await(deleted).code);
        // Both ids must be gone from DeviceDataManager right after the awaited delete, and no row
        // may remain in Cloud's device table.
        assertNull(DeviceDataManager.getInstance().getDeviceForId(501));
        assertNull(DeviceDataManager.getInstance().getDeviceForId(502));
        assertTrue(cloud.store.table("device").isEmpty());
    }

    private static DeviceModel device(int did, String pid, int gateway, int meshAddress) {
        DeviceModel device = new DeviceModel();
        device.setDeviceId(did);
        device.setProductId(pid);
        // The MAC ends in did % 100, so 501 gives A0B1C2D3E41 and 502 gives A0B1C2D3E42, which
        // keeps the two apart.
        device.setDeviceMac("A0B1C2D3E4" + did % 100);
        device.setMainDeviceId(gateway);
        device.setLocaDid(meshAddress);
        device.setHomeId(GoodTimeSmartSDK.getInstance().getHomeId());
        device.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
        return device;
    }

    private static void add(DeviceModel device) throws Exception {
        // Fails the test at once if Cloud answers the add with any code; a null code is the
        // success case.
        SdkServer.Result<Object> added = new SdkServer.Result<>();
        HttpManagerSY.getInstance().addDevice(device, added);
        assertNull(SdkServer.await(added).code);
    }
}
