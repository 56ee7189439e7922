/*
 * Provisions two simulated mesh lights through the SDK, groups them on the add-group screen and
 * checks that a single group switch-on turns both on. setUp writes the lights to a file named by a
 * system property, enables Bluetooth, restarts the mesh layer and loads an empty home. addLights
 * then scans, activates and waits for both lights to be online before the screen is opened. The
 * test answers the group-address and sync endpoints, reads the group-address request back, and
 * checks both the app's group map and each mesh node's on/off state. Every wait goes through
 * await, which fails after 15 s.
 */
package com.dradafen.iot.view.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.helper.MeshGroupHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.plugin.SigMeshImpl;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ScanParameters;
import com.telink.sig.mesh.model.DeviceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Groups: two mesh lights added to the home are made a group on the add-group screen (the cloud
 * gives the group address, each light subscribes to it) and one switch-on reaches both.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAddActivityTest {

    /**
     * Group-address endpoint: the test answers it with group 900 and later reads its request for
     * the group name and the device ids.
     */
    private static final String ADDRESS = "u-group/auth/sy/v1/group/get/bleGroupLocalId.do";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        // Each line names a light by product id and MAC address; the two lines give the two
        // devices the scan must find.
        File devices = new File(App.getApp().getFilesDir(), "test_group_devices.txt");
        try (FileWriter out = new FileWriter(devices)) {
            out.write("light 00080201010001 A4:C1:38:00:00:21\nlight 00080201010001 A4:C1:38:00:00:22\n");
        }
        System.setProperty("telink.mesh.sim.devices", devices.getPath());
        // Bluetooth is switched on so the scan in addLights can run.
        BluetoothAdapter.getDefaultAdapter().enable();
        cloud = new SdkServer();
        // App.onCreate started the mesh layer already; SdkServer starts it again. Stop and start it once.
        SYSdk.getSigMeshInstance().onDestroy();
        SYSdk.getSigMeshInstance().init(App.getApp());
        // One home with a single room and no devices, so the only devices present are the lights
        // addLights adds.
        cloud.ok("u-app/auth/sy/v1/home/user/get/homeList2", new JSONObject("{\"homeInfoList\":[{\"hid\":1,\"userId\":7,"
                + "\"homeName\":\"Home\",\"homeCurrent\":1,\"roomInfoList\":[{\"hid\":1,\"roomId\":12,\"roomName\":\"Default\",\"roomType\":1}]}]}"));
        SdkServer.Result<List<HomeModel>> homes = new SdkServer.Result<>();
        SYSdk.getHomeInstance().getHomeList(0, homes);
        SdkServer.await(homes);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests see no simulated lights.
        System.clearProperty("telink.mesh.sim.devices");
        cloud.shutdown();
    }

    /** Provisions the simulated lights through the SDK as the add flow does; returns their ids. */
    private List<Integer> addLights() throws Exception {
        // Scan events arrive as local broadcasts; each one carries an AdvertisingDevice that
        // becomes a SigMeshDevice for activation.
        List<SigMeshDevice> found = new ArrayList<>();
        LocalBroadcastManager.getInstance(App.getApp()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AdvertisingDevice adv = intent.getParcelableExtra("com.telink.sig.mesh.EXTRA_ADV_DEVICE");
                found.add(new SigMeshDevice(adv.device, adv.rssi, adv.scanRecord));
            }
        }, new IntentFilter("com.telink.sig.mesh.ACTION_SCAN_EVENT"));
        MeshService.getInstance().startScan(ScanParameters.getDefault(false, false));
        // Both simulated lights must be seen before scanning stops; if fewer are found, the wait
        // times out.
        await(() -> found.size() == 2);
        MeshService.getInstance().stopScan();
        // Answered before activation starts, so any request to this endpoint made while activating
        // finds a reply.
        cloud.ok("u-app/auth/sy/v1/device/user/add/deviceList.do", new JSONObject("{\"successAddList\":[1],\"errorAddList\":[]}"));
        MeshActivateParameter parameter = new MeshActivateParameter();
        // Activation gives up on a device after 5000 ms.
        parameter.setActivateTimeout(5000);
        List<Integer> dids = new ArrayList<>();
        SYSdk.getSigMeshInstance().startMeshActivate(found, parameter, new MeshActivateCallBack() {
            // onFail does nothing: a failed activation leaves dids short, and the wait below then
            // ends with the 15 s timeout.
            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onProgress(int sum, int index, int state) {
            }

            @Override
            public void onFinish(List<SigMeshDevice> list) {
                // A device whose bind state is not 3 is recorded as -1, so the list still reaches
                // two entries and the wait below ends.
                for (SigMeshDevice device : list) {
                    dids.add(device.isBindState == 3 ? device.did : -1);
                }
            }
        });
        await(() -> dids.size() == 2);
        // The app connects to the mesh it keeps; the nodes report themselves online.
        SYSdk.getSigMeshInstance().autoConnect(false);
        // Both lights are looked up in the SDK cache by id; the wait ends only when each one
        // counts as online to the app.
        await(() -> AppHelper.isDeviceOnLine(SYSdk.getCacheInstance().getDeviceForId(dids.get(0)))
                && AppHelper.isDeviceOnLine(SYSdk.getCacheInstance().getDeviceForId(dids.get(1))));
        return dids;
    }

    /**
     * Each round advances the main looper by 100 ms, so delayed posts fire as well as ready ones;
     * past 15 s it throws rather than returning.
     */
    private static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void twoMeshLightsMadeAGroupBothSubscribeAndSwitchOnTogether() throws Exception {
        List<Integer> dids = addLights();
        // Group 900 is the id that the group map check and the switch-on below use.
        cloud.ok(ADDRESS, new JSONObject("{\"groupLocalId\":49153,\"groupId\":900}"));
        cloud.ok("u-group/auth/sy/v1/group/sync/groupDevice.do", new JSONObject("{}"));
        // The screen opens from the first light, passed as DEVICE_ID.
        Intent intent = new Intent(App.getApp(), GroupAddActivity.class).putExtra(GroupAddActivity.DEVICE_ID, dids.get(0));
        GroupAddActivity activity = Robolectric.buildActivity(GroupAddActivity.class, intent).setup().get();
        assertEquals("Group name", ((TextView) activity.findViewById(R.id.ssi_name).findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tb_menu).getVisibility());

        // Selects both lights before the toolbar menu saves the group.
        activity.findViewById(R.id.select_all).performClick();
        // A second tap within 500 ms counts as a double tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tb_menu).performClick();
        // The screen closes once the group is made, so finishing marks the end of the flow.
        await(activity::isFinishing);

        JSONObject asked = cloud.payload(ADDRESS);
        // The request carries the name the screen chose and both device ids.
        assertEquals(activity.groupName, asked.getString("groupName"));
        assertEquals(2, asked.getJSONArray("dids").length());
        assertTrue(GroupHelper.getInstance().getDids(900).containsAll(dids));
        // Mesh nodes are keyed by their local address, not by the cloud id, so the ids are first
        // mapped through the cache.
        List<Integer> members = new ArrayList<>();
        for (int did : dids) {
            members.add(SYSdk.getCacheInstance().getDeviceForId(did).getLocaDid());
        }
        // The callback's result is never read; the outcome is checked on the nodes themselves.
        MeshGroupHelper.getInstance().controlOnOff(900, true, new SdkServer.Result<>());
        // Sent once to the group address: each light answers only if it subscribed to it.
        await(() -> {
            for (DeviceInfo info : SigMeshImpl.getInstance().getMesh().devices) {
                if (members.contains(info.meshAddress) && info.getOnOff() != 1) return false;
            }
            return true;
        });
    }
}
