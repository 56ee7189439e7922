/*
 * Sets up the simulated mesh and the cloud server, lets the app load the home's mesh and switch to
 * it, then opens the bulb's screen and drives it. setUp writes a device list file, names it in a
 * system property, seeds shared preferences with node addresses and a mesh id, enables the shadow
 * Bluetooth adapter and starts the server. Each click or seek bar release is followed by run,
 * which advances the main looper. Screens.await then polls both the mesh node at address 2 and the
 * screen's widgets. tearDown shuts the server, and setUp builds a new one for every test.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.plugin.SigMeshImpl;
import com.lorretra.applib.base.BaseActivity;
import com.telink.sig.mesh.light.SimGateway;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/**
 * Controlling a mesh colour-temperature bulb from its own screen: the home with the bulb and the
 * home's mesh come from the cloud, and the simulated node answers each command with its status.
 */
@RunWith(RobolectricTestRunner.class)
public class BleCWRGBLightActivity2Test {

    /**
     * Shared by both lines of the device file and the home's productId, and used to find the
     * manifest's screen, so all of them must agree.
     */
    private static final String PID = "00080204000401";
    /**
     * The cloud mesh node's macAddress is this value without colons; change both together.
     */
    private static final String MAC = "A4:C1:38:00:07:01";
    /** A bulb that gateway 9 provisioned into its own mesh, at the same address. */
    private static final String GATEWAY_MAC = "A4:C1:38:00:07:02";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        // The simulated mesh holds this bulb, provisioned at unicast address 2, and a gateway's bulb at 2 in the gateway's mesh.
        File devices = File.createTempFile("mesh", ".txt");
        // Each line has the form "light <pid> <mac>"; closing the writer flushes the text before
        // the path is published in the property.
        FileWriter writer = new FileWriter(devices);
        writer.write("light " + PID + " " + MAC + "\nlight " + PID + " " + GATEWAY_MAC + "\n");
        writer.close();
        System.setProperty("telink.mesh.sim.devices", devices.getPath());
        // Both bulbs get unicast address 2, and the gateway's bulb is put in mesh 9, the same
        // number SimGateway.send later queries; commit writes before the next step runs.
        App.getApp().getSharedPreferences("mesh_sim_state", 0).edit().putInt("adr_" + MAC, 2)
                .putInt("adr_" + GATEWAY_MAC, 2).putInt("mesh_" + GATEWAY_MAC, 9).commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        cloud = new SdkServer();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void onOffAndBrightnessReachTheBulbAndTheScreenShowsItsAnswers() throws Exception {
        // locaDid 2 matches the node's unicast address "0002", and deviceId 701 is the id passed
        // to the screen and used for the cache lookups below.
        cloud.homeWithDevices("[{\"roomId\":11,\"remarks\":\"Bulb\",\"deviceInfo\":{\"deviceId\":701,\"hid\":1,"
                + "\"deviceAddress\":\"" + MAC + "\",\"productId\":\"" + PID + "\",\"locaDid\":2,\"deviceStatus\":1}}]");
        cloud.ok("u-app/auth/sy/v1/home/user/get/mesh.do", new JSONObject("{\"ivIndex\":\"00000000\","
                + "\"netKeys\":[{\"index\":0,\"key\":\"00112233445566778899AABBCCDDEEFF\"}],"
                + "\"appKeys\":[{\"index\":0,\"key\":\"FFEEDDCCBBAA99887766554433221100\"}],"
                + "\"nodes\":[{\"unicastAddress\":\"0002\",\"macAddress\":\"A4C138000701\",\"deviceKey\":\"0102030405060708090A0B0C0D0E0F10\"}]}"));
        // As HomeFragment.initMeshConfig: the home's mesh from the cloud, switched to (which connects).
        SdkServer.Result<MeshStorage> mesh = new SdkServer.Result<>();
        SYSdk.getSigMeshInstance().getMesh(mesh);
        // SdkServer.await blocks until getMesh's callback fills the result, so switchMesh gets the
        // loaded MeshStorage.
        SYSdk.getSigMeshInstance().switchMesh(SdkServer.await(mesh).data);
        run(500);

        // As the home list opens a device: the manifest's screen with the device id.
        Class<?> screen = AppHelper.getDeviceManifest(PID).getDeviceConfig().getDeviceActivityClass();
        // Guards that the manifest maps PID to this activity, so the test opens the screen the
        // home list would open.
        assertEquals(BleCWRGBLightActivity2.class, screen);
        Intent intent = new Intent(App.getApp(), screen);
        intent.putExtra(BaseActivity.EXTRA_START_TYPE, 701);
        BleCWRGBLightActivity2 activity = Robolectric.buildActivity(BleCWRGBLightActivity2.class, intent).setup().get();
        run(500);
        assertEquals("online and off", ImpStateItem.STATE_NORMAL, activity.impOnoff.getState());

        activity.impOnoff.performClick();
        run(500);
        // The answer arrives asynchronously, so the wait requires both the node's reported on/off
        // and the item's state before the asserts repeat them.
        Screens.await("the bulb on", 10, () -> ((SigMeshImpl) SYSdk.getSigMeshInstance()).getMesh().getDeviceByMeshAddress(2).getOnOff() == 1
                && activity.impOnoff.getState() == ImpStateItem.STATE_SELECTED);
        assertEquals("the bulb answered on", 1, ((SigMeshImpl) SYSdk.getSigMeshInstance()).getMesh().getDeviceByMeshAddress(2).getOnOff());
        assertEquals(ImpStateItem.STATE_SELECTED, activity.impOnoff.getState());
        assertEquals(activity.getString(R.string.color_light_page_open), activity.tvState.getText().toString());
        // Address 2 exists in both meshes, so the first reply byte from gateway mesh 9 being 0
        // shows the command reached only the app's mesh.
        assertEquals("the gateway's bulb at the same address stays off", 0, SimGateway.send(9, 2, 0x0182, null)[0]);

        // setProgress alone does not end a touch, so the listener's onStopTrackingTouch is called
        // directly, as when a finger lifts off the bar.
        activity.sbBrightness.setProgress(50);
        shadowOf(activity.sbBrightness).getOnSeekBarChangeListener().onStopTrackingTouch(activity.sbBrightness);
        run(500);
        // Progress 50 is expected back as lightness "32767", which is 65535 × 50 / 100 with the
        // fraction dropped.
        Screens.await("the bulb's lightness", 10, () -> "32767".equals(SYSdk.getCacheInstance().getDeviceForId(701).getDeviceAttrs().get(DeviceStateAttrKey.LIGHTNESS))
                && activity.sbBrightness.getProgress() == 50);
        assertEquals("the bulb's lightness status", "32767",
                SYSdk.getCacheInstance().getDeviceForId(701).getDeviceAttrs().get(DeviceStateAttrKey.LIGHTNESS));
        assertEquals(50, activity.sbBrightness.getProgress());

        // A second click on the same item toggles the bulb back off.
        activity.impOnoff.performClick();
        run(500);
        Screens.await("the bulb off", 10, () -> ((SigMeshImpl) SYSdk.getSigMeshInstance()).getMesh().getDeviceByMeshAddress(2).getOnOff() == 0
                && activity.impOnoff.getState() == ImpStateItem.STATE_NORMAL);
        assertEquals(0, ((SigMeshImpl) SYSdk.getSigMeshInstance()).getMesh().getDeviceByMeshAddress(2).getOnOff());
        assertEquals(ImpStateItem.STATE_NORMAL, activity.impOnoff.getState());
        assertEquals(activity.getString(R.string.color_light_page_close), activity.tvState.getText().toString());
    }

    /** Lets the app and the mesh run for a while: delayed posts run as the looper's clock moves. */
    private static void run(long ms) throws InterruptedException {
        // Loops on wall-clock time, about 50 passes for 500 ms. Each pass advances the looper's
        // clock by 10 ms and sleeps 10 ms of real time, so delayed posts and other threads both
        // get to run.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
