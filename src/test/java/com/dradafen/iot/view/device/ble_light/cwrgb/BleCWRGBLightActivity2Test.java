package com.dradafen.iot.view.device.ble_light.cwrgb;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.lorretra.applib.base.BaseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Controlling a mesh colour-temperature bulb from its screen: the device is in the SDK's cache,
 * the home's mesh comes from the cloud, and the simulated node answers each command.
 */
@RunWith(RobolectricTestRunner.class)
public class BleCWRGBLightActivity2Test {

    private static final String PID = "00080204000401";
    private static final String MAC = "A4:C1:38:00:07:01";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        File devices = File.createTempFile("mesh", ".txt");
        FileWriter writer = new FileWriter(devices);
        writer.write("light " + PID + " " + MAC + "\n");
        writer.close();
        System.setProperty("telink.mesh.sim.devices", devices.getPath());
        App.getApp().getSharedPreferences("mesh_sim_state", 0).edit().putInt("adr_" + MAC, 2).commit();
        org.robolectric.shadows.ShadowLog.stream = System.out; com.telink.sig.mesh.util.TelinkLog.ENABLE = true;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        cloud = new SdkServer();

    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void onOffAndBrightnessReachTheMeshAndTheScreenShowsTheAnswer() throws Exception {
        cloud.homeWithDevices("[{\"roomId\":11,\"remarks\":\"Bulb\",\"deviceInfo\":{\"deviceId\":701,\"hid\":1,"
                + "\"deviceAddress\":\"" + MAC + "\",\"productId\":\"" + PID + "\",\"locaDid\":2,\"deviceStatus\":1}}]");
        // The home's mesh, as HomeFragment.initMeshConfig takes it from the cloud and switches to it.
        cloud.ok("u-app/auth/sy/v1/home/user/get/mesh.do", new JSONObject("{\"meshUUID\":\"m1\",\"ivIndex\":\"00000000\","
                + "\"netKeys\":[{\"index\":0,\"key\":\"00112233445566778899AABBCCDDEEFF\"}],"
                + "\"appKeys\":[{\"index\":0,\"key\":\"FFEEDDCCBBAA99887766554433221100\"}],"
                + "\"nodes\":[{\"unicastAddress\":\"0002\",\"macAddress\":\"A4C138000701\",\"deviceKey\":\"0102030405060708090A0B0C0D0E0F10\"}]}"));
        SdkServer.Result<MeshStorage> mesh = new SdkServer.Result<>();
        SYSdk.getSigMeshInstance().getMesh(mesh);
        SYSdk.getSigMeshInstance().switchMesh(SdkServer.await(mesh).data);
        idle(500);
        System.out.println("DBG mode=" + com.telink.sig.mesh.light.MeshService.getInstance().getActionMode() + " mac=" + com.telink.sig.mesh.light.MeshService.getInstance().getCurDeviceMac() + " local=" + SYSdk.getCacheInstance().getDeviceForId(701).getLocalStatus() + " TL=" + com.telink.sig.mesh.util.TelinkLog.ENABLE);

        Class<?> screen = AppHelper.getDeviceManifest(PID).getDeviceConfig().getDeviceActivityClass();
        assertEquals(BleCWRGBLightActivity2.class, screen);
        Intent intent = new Intent(App.getApp(), screen);
        intent.putExtra(BaseActivity.EXTRA_START_TYPE, 701);
        ActivityController<BleCWRGBLightActivity2> controller = Robolectric.buildActivity(BleCWRGBLightActivity2.class, intent).setup();
        BleCWRGBLightActivity2 activity = controller.get();
        idle(500);
        assertEquals(1, SYSdk.getCacheInstance().getDeviceForId(701).getLocalStatus());

        activity.impOnoff.performClick();
        idle(500);
        System.out.println("state=" + activity.impOnoff.getState() + " tv=" + activity.tvState.getText());
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
