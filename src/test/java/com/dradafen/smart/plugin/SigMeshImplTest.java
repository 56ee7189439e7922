/*
 * Follows the SIG mesh path from the cloud's mesh data to a light's reply. setUp turns Bluetooth
 * on, records in shared preferences that the light with MAC A4:C1:38:00:00:01 sits at address 2,
 * signs in, and loads a home holding device 501 at locaDid 2. The test fetches the home's mesh,
 * switches to it, and runs the main looper until the status listener reports login. It then sends
 * a Generic OnOff Set to the device's address. Finally it checks the reply bytes and the on state
 * kept in both the mesh's device record and the cache.
 */
package com.dradafen.smart.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.manager.sigmesh.controller.Opcode;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SigMeshImplTest {

    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The simulated light A4:C1:38:00:00:01 was provisioned at unicast address 2 earlier.
        RuntimeEnvironment.getApplication().getSharedPreferences("mesh_sim_state", Context.MODE_PRIVATE)
                .edit().putInt("adr_A4:C1:38:00:00:01", 2).commit();
        cloud = new SdkServer();
        cloud.login();
        // locaDid 2 matches the address stored for the light above and the node's unicastAddress
        // in the mesh answer, so a command sent to this device's locaDid goes to that light.
        cloud.homeWithDevices("[{\"roomId\":11,\"remarks\":\"Lamp\",\"deviceInfo\":{\"deviceId\":501,\"hid\":1,"
                + "\"deviceAddress\":\"A4:C1:38:00:00:01\",\"productId\":\"00020201010001\",\"locaDid\":2,\"deviceStatus\":1}}]");
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void theHomesMeshConnectsAndAnOnCommandGetsTheLightsStatusAndTurnsItOn() throws Exception {
        String mesh = "u-app/auth/sy/v1/home/user/get/mesh.do";
        cloud.ok(mesh, new JSONObject("{\"netKeys\":[{\"index\":0,\"key\":\"000102030405060708090A0B0C0D0E0F\"}],"
                + "\"appKeys\":[{\"index\":0,\"key\":\"101112131415161718191A1B1C1D1E1F\"}],\"ivIndex\":\"00000000\","
                + "\"nodes\":[{\"unicastAddress\":\"0002\",\"macAddress\":\"A4C138000001\","
                + "\"deviceKey\":\"202122232425262728292A2B2C2D2E2F\"}]}"));
        final AtomicBoolean login = new AtomicBoolean();
        SYSdk.getSigMeshInstance().registerSigMeshStatusListener(new OnSigMeshStatusListener() {
            public void onMeshInform(int address, int opcode, byte[] params) {
            }

            public void onMeshLogin() {
                login.set(true);
            }

            public void onMeshDisconnect() {
            }
        });
        // As HomeFragment.initMeshConfig: fetch the home's mesh and switch to it (which connects).
        SdkServer.Result<MeshStorage> got = new SdkServer.Result<>();
        SYSdk.getSigMeshInstance().getMesh(got);
        SYSdk.getSigMeshInstance().switchMesh(SdkServer.await(got).data);
        // Reads back the body of the getMesh request; nothing is asserted on it.
        cloud.payload(mesh);
        // Advances the main looper 10 ms at a time, at most 100 times, so about one second of
        // simulated time, and stops as soon as onMeshLogin has fired.
        for (int i = 0; i < 100 && !login.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Lets the state query sent on login be answered first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // As BaseMeshHelper.controlOnOff builds it for device 501: on, no transition steps.
        MeshCommandParameter on = new MeshCommandParameter().setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.getValue())
                .setCommandAddress(SYSdk.getCacheInstance().getDeviceForId(501).getLocaDid())
                .setCommandOpcode(Opcode.G_ONOFF_SET.getValue()).setCommandParams(new byte[]{1, 0, 4, 0})
                .setCommandRepMax(1).setCommandSpace(0L);
        SdkServer.Result<Object> status = new SdkServer.Result<>();
        SYSdk.getSigMeshInstance().controlCommand(on, status);

        assertTrue(login.get());
        SdkServer.await(status);
        // The result data is the reply's parameter bytes, here the single byte 1 for on.
        assertArrayEquals(new byte[]{1}, (byte[]) status.data);
        // The on state lands in two places: the mesh's device at address 2 and the cached device
        // 501's local status.
        assertEquals(1, ((SigMeshImpl) SYSdk.getSigMeshInstance()).getMesh().getDeviceByMeshAddress(2).getOnOff());
        assertEquals(1, SYSdk.getCacheInstance().getDeviceForId(501).getLocalStatus());
    }
}
