/*
 * Writes a one-node simulated device file, points the telink.mesh.sim.devices property at it,
 * restarts the mesh layer and loads the product list through a stub SdkServer before any screen
 * opens. The test then opens the batch screen for that product and plays the radio's part,
 * forwarding the node's advertisement from the local scan broadcast into the LE scan callback the
 * app registered. It checks the add request sent to the cloud, the listed row, the cache entry,
 * and finally the success mark once the pairing window has elapsed on the idle main looper.
 */
package com.dradafen.iot.view.addDevice.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.bean.ProductItemBean;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ScanParameters;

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

/**
 * Adding a mesh device: the batch screen scans, provisions and binds a simulated node of the
 * product asked for, adds it to the cloud and lists it once it is in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchAddMeshBleConfigActivityTest {

    /**
     * One product id ties together the simulated node, the stubbed product list, the screen's
     * params and the pid asserted in the add request.
     */
    private static final String PID = "00080201010001";
    /**
     * Endpoint that is both stubbed and read back through cloud.payload to inspect what the screen
     * sent.
     */
    private static final String ADD = "u-app/auth/sy/v1/device/user/add/deviceList.do";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        // Each line reads kind, pid and address; one line here, so exactly one node can be heard.
        File devices = new File(App.getApp().getFilesDir(), "test_mesh_devices.txt");
        try (FileWriter out = new FileWriter(devices)) {
            out.write("light " + PID + " A4:C1:38:00:00:11\n");
        }
        // Set before the mesh layer is started again below.
        System.setProperty("telink.mesh.sim.devices", devices.getPath());
        cloud = new SdkServer();
        // App.onCreate started the mesh layer already; SdkServer starts it again. Stop and start it once.
        SYSdk.getSigMeshInstance().onDestroy();
        SYSdk.getSigMeshInstance().init(App.getApp());
        // The pid sits under dataList, subList, subList, with the display name Bulb.
        cloud.ok("u-app/auth/sy/v1/product/user/query/simpleProductList.do", new JSONObject(
                "{\"dataList\":[{\"subList\":[{\"subList\":[{\"pid\":\"" + PID + "\",\"productShowName\":\"Bulb\"}]}]}]}"));
        SdkServer.Result<List<ProductItemBean>> products = new SdkServer.Result<>();
        SYSdk.getResourceManager().getProductList(products);
        // Blocks until getProductList has delivered, so the product list is loaded before the
        // screen opens.
        SdkServer.await(products);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so later tests in the same JVM do not see the simulated device file.
        System.clearProperty("telink.mesh.sim.devices");
        cloud.shutdown();
    }

    @Test
    public void aScannedNodeIsProvisionedBoundAddedToTheCloudAndListed() throws Exception {
        // One entry in successAddList and an empty errorAddList.
        cloud.ok(ADD, new JSONObject("{\"successAddList\":[11],\"errorAddList\":[]}"));
        AddDeviceParams params = new AddDeviceParams();
        params.setPid(PID);
        // The params travel under the key AddDeviceParams.class.getSimpleName().
        Intent intent = new Intent(App.getApp(), BatchAddMeshBleConfigActivity.class)
                .putExtra(AddDeviceParams.class.getSimpleName(), params);
        BatchAddMeshBleConfigActivity activity = Robolectric.buildActivity(BatchAddMeshBleConfigActivity.class, intent).setup().get();
        View mark = activity.findViewById(R.id.iv_config_success);
        View done = activity.findViewById(R.id.bt_fun1);
        // Before any scan, the success mark, the done button and Retry are all hidden.
        assertFalse(mark.isShown() || done.isShown() || activity.findViewById(R.id.bt_retry).isShown());

        // The radio's part: the simulated node's advertisement reaches the scan callback the app registered.
        List<AdvertisingDevice> heard = new ArrayList<>();
        // Collects every advertisement the mesh service broadcasts locally.
        LocalBroadcastManager.getInstance(App.getApp()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getParcelableExtra("com.telink.sig.mesh.EXTRA_ADV_DEVICE"));
            }
        }, new IntentFilter("com.telink.sig.mesh.ACTION_SCAN_EVENT"));
        MeshService.getInstance().startScan(ScanParameters.getDefault(false, false));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s until something was heard and the app has registered an LE scan
        // callback; each pass runs 100 ms of main looper time and sleeps 10 ms.
        while ((heard.isEmpty() || shadowOf(adapter).getLeScanCallbacks().isEmpty()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Throws if nothing was heard within the wait, failing the test there.
        AdvertisingDevice node = heard.get(0);
        // Replays the first heard advertisement into the app's first registered callback, as the
        // radio would.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(node.device, node.rssi, node.scanRecord);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Reads the first device of the request body the screen posted to ADD.
        JSONObject added = cloud.payload(ADD).getJSONArray("addDeviceDTOList").getJSONObject(0);
        assertEquals(PID, added.getString("pid"));
        // The address is sent without colons: A4:C1:38:00:00:11 becomes A4C138000011.
        assertEquals("A4C138000011", added.getString("deviceAddress"));
        RecyclerView list = activity.findViewById(R.id.rv_device);
        end = System.currentTimeMillis() + 10000;
        // Polls up to 10 s until the adapter has a row.
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(done.isShown() && list.isShown());
        assertNotNull(SYSdk.getCacheInstance().getDeviceForId(added.getInt("did")));
        assertEquals(added.getInt("locaDid"), SYSdk.getCacheInstance().getDeviceForId(added.getInt("did")).getLocaDid());

        // The pairing window (2.5 minutes after the last device added) runs out: the success mark shows.
        assertFalse(mark.isShown());
        // 150 s of looper time equals the 2.5-minute window.
        ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS);
        assertTrue(mark.isShown());
    }
}
