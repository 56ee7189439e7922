/*
 * Drives the firmware-upgrade screen against an SdkServer, whose endpoints the test answers with
 * ok and whose received requests it reads back with payload. setUp signs in and loads, through
 * SYSdk, one home holding a plug (701) and a gateway (702). Each test then answers the version
 * check, opens the screen for one device id and checks the rows the screen builds. The until
 * helper polls the main looper because cloud answers arrive off the main thread.
 */
package com.dradafen.iot.view.device.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.Screens;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.manager.model.HomeModel;
import com.lorretra.applib.base.BaseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * OTA: the upgrade screen asks the cloud for the device's firmware versions, shows the newer one
 * beside the device's own; a tap offers the upgrade only while the device is online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class DeviceUpdateActivity2Test {

    /**
     * Version-check endpoint; each test answers it before building the screen, because the screen
     * sends its request while it starts.
     */
    private static final String CHECK = "u-constant/constant/version/checkDeviceVersion";
    /**
     * A new server is made in setUp and shut down in tearDown for each test, so no answer carries
     * over from one test to the next.
     */
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
        cloud.login();
        // Both devices report versionInfo 1.0.0 and deviceStatus 1; the plug's 1.0.0 is the
        // current version the first test expects.
        cloud.ok("u-app/auth/sy/v1/home/user/get/homeList2", new JSONObject("{\"homeInfoList\":["
                + "{\"hid\":1,\"userId\":7,\"homeName\":\"Home\",\"homeCurrent\":1,\"userType\":0,\"roomInfoList\":["
                + "{\"hid\":1,\"roomId\":11,\"roomName\":\"Default\",\"roomType\":1}],"
                + "\"deviceInfoList\":[{\"roomId\":11,\"remarks\":\"Plug\",\"role\":1,\"deviceInfo\":"
                + "{\"deviceId\":701,\"hid\":1,\"userId\":7,\"productId\":\"00080101000202\",\"deviceStatus\":1,"
                + "\"deviceAddress\":\"AABBCCDDEE01\",\"versionInfo\":\"1.0.0\"}},"
                + "{\"roomId\":11,\"remarks\":\"Gateway\",\"role\":1,\"deviceInfo\":"
                + "{\"deviceId\":702,\"hid\":1,\"userId\":7,\"productId\":\"00080401000202\",\"deviceStatus\":1,"
                + "\"deviceAddress\":\"AABBCCDDEE02\",\"versionInfo\":\"1.0.0\"}}]}]}"));
        // The home list is fetched through the SDK and awaited here, so the devices are loaded
        // before a test looks one up by id, as the first test does with getDeviceForId(701).
        SdkServer.Result<List<HomeModel>> homes = new SdkServer.Result<>();
        SYSdk.getHomeInstance().getHomeList(0, homes);
        SdkServer.await(homes);
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    /**
     * Polls for up to 5 s, idling the main looper so posted callbacks run and sleeping 10 ms so
     * background work can move; on timeout the final assertTrue fails the test, since the loop
     * itself never throws.
     */
    private static void until(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aNewerFirmwareIsShownAndOffered() throws Exception {
        // One entry per module type (1 Wi-Fi, 3 BLE); the screen picks the one its device has.
        cloud.ok(CHECK, new JSONObject("{\"map\":{\"701\":["
                + "{\"versionInfo\":\"2.0.0\",\"updateContent\":\"Fixes\",\"updateType\":1},"
                + "{\"versionInfo\":\"2.0.0\",\"updateContent\":\"Fixes\",\"updateType\":3}]}}"));
        // The device id travels in BaseActivity.EXTRA_START_TYPE.
        Intent device = new Intent().putExtra(BaseActivity.EXTRA_START_TYPE, 701);
        DeviceUpdateActivity2 activity = Robolectric.buildActivity(DeviceUpdateActivity2.class, device).setup().get();
        // Read straight after setup, this shows the screen asked about its one device only.
        assertEquals("[701]", cloud.payload(CHECK).getJSONArray("didList").toString());
        DeviceUpgradeBean firmware = activity.mDeviceBeanList.get(0);
        // The version answer reaches the bean asynchronously, so the test waits for the
        // new-version flag before reading the versions.
        until(firmware::isHasNewVersion);
        assertEquals("1.0.0", firmware.getCurrentVersion());
        assertEquals("2.0.0", firmware.getNewVersion());

        RecyclerView rows = activity.mRv;
        // The row's view holder exists only once the list has been laid out.
        until(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // No MQTT link and no local link: the device counts as offline and is not upgraded (a finger on the row).
        Screens.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item));
        // Gives the click's toast a second of looper time to be posted before its text is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.device_off_line_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertMsgCenterDialog);

        // Found on the local network, as the LAN link reports it.
        SYSdk.getCacheInstance().getDeviceForId(701).setLocalStatus(1);
        // The same row is clicked again, now that the cached device reports a local link.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("the upgrade is offered", offer instanceof AlertMsgCenterDialog && offer.isShowing());
    }

    @Test
    public void aGatewayWithOneVersionShowsItsWifiAndBleRows() throws Exception {
        // A gateway's version is "Wi-Fi,BLE"; with no BLE part the screen still opens.
        cloud.ok(CHECK, new JSONObject("{\"map\":{\"702\":[]}}"));
        Intent gateway = new Intent().putExtra(BaseActivity.EXTRA_START_TYPE, 702);
        DeviceUpdateActivity2 activity = Robolectric.buildActivity(DeviceUpdateActivity2.class, gateway).setup().get();
        // The two beans are the gateway's Wi-Fi and BLE rows; the first takes the whole comma-less
        // string as its current version.
        assertEquals(2, activity.mDeviceBeanList.size());
        assertEquals("1.0.0", activity.mDeviceBeanList.get(0).getCurrentVersion());
    }
}
