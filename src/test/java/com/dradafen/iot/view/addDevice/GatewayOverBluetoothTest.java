package com.dradafen.iot.view.addDevice;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.GatewayRadio;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddDeviceConfigWithBleActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.BatchAddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.lorretra.applib.base.BaseActivity;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.SimGateway;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Gateways over Bluetooth, through the app's screens against the cloud stand-in: two BLE-Wi-Fi
 * gateways of the mesh stand-in are paired over Bluetooth (one by Blufi, one by the BLE-Wi-Fi
 * library's exchange) and show online on the home screen; then two simulated mesh lights are
 * added through one in a batch, switched from their cards and dimmed on their screens (their
 * simulated nodes follow) and listed among the gateway's devices, whose upgrade screen lists its
 * two versions; a colour light added through it and set to colour reads colour mode when reopened; a
 * down light added through the phone at the address of the gateway's first light, and each card
 * switches its own light alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class GatewayOverBluetoothTest {

    private static final String LIGHT = "00080204000401";
    private static final String DOWN_LIGHT = "00080204000901";
    private static Cloud cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        File devices = File.createTempFile("gateway_devices", ".txt");
        devices.deleteOnExit();
        try (FileWriter out = new FileWriter(devices)) {
            out.write("gateway 00080401000202 A4:C1:38:00:01:01\ngateway-telink 00080410000101 A4:C1:38:00:01:02\n"
                    + "light " + DOWN_LIGHT + " A4:C1:38:00:01:21\nlight " + LIGHT + " A4:C1:38:00:01:11\nlight " + LIGHT + " A4:C1:38:00:01:12\nlight 00080204000E01 A4:C1:38:00:01:13\n");
        }
        System.setProperty("telink.mesh.sim.devices", devices.getPath());
        cloud = Cloud.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        System.clearProperty("telink.mesh.sim.devices");
        cloud.stop();
    }

    @Test
    public void pairGatewaysOverBluetoothThenAddTwoLightsThroughOne() throws Exception {
        MainActivity main = Screens.signIn(cloud, "gateway@example.com");
        // The host's part: the phone is on the home's Wi-Fi, Bluetooth and location are on.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setSSID("\"HomeNet\"");
        shadowOf(network).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(network);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Each gateway paired over Bluetooth (its product's default way) shows online at home.
        String offline = app.getString(R.string.device_power_offline);
        for (String gateway : new String[]{"Mesh gateway", "Smart gateway"}) {
            product(main, "Gateways", gateway);
            AddWifiDeviceRouterActivity router = open(AddWifiDeviceRouterActivity.class);
            ((SuperEditText) router.findViewById(R.id.set_pwd)).getEdContent().setText("homenet-pass");
            router.findViewById(R.id.bt_ok).performClick();
            AddWifiDeviceRecoveryActivity reset = open(AddWifiDeviceRecoveryActivity.class);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            reset.findViewById(R.id.bt_ok).performClick();
            ActivityController<ScanMeshDeviceActivity> scanning = Robolectric.buildActivity(ScanMeshDeviceActivity.class,
                    Screens.started(ScanMeshDeviceActivity.class)).setup();
            GatewayRadio.relay();
            RecyclerView found = scanning.get().findViewById(R.id.rv_device);
            await("the gateway found", 10, () -> laidOut(found).getChildCount() == 1);
            found.getChildAt(0).performClick();
            scanning.pause();
            AddDeviceConfigWithBleActivity pairing = open(AddDeviceConfigWithBleActivity.class);
            TextView progress = pairing.findViewById(R.id.tv_time_left);
            String complete = pairing.getString(R.string.add_device_config_complete);
            await("the pairing", 30, () -> complete.equals(progress.getText().toString()));
            await(gateway + " online at home", 10, () -> card(main, gateway) != null && !shows(card(main, gateway), offline));
        }

        // Two lights added through a gateway in a batch (a finger on the gateway row's words).
        product(main, "Lighting", "Mesh CW bulb");
        Screens.tap(open(AddBleDeviceActivity.class).findViewById(R.id.si_gateway));
        SelectGatewayDeviceActivity gateways = open(SelectGatewayDeviceActivity.class);
        row(laidOut(gateways.findViewById(R.id.rv_device)), "Mesh gateway").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        gateways.findViewById(R.id.bt_next).performClick();
        open(AddWifiDeviceRecoveryActivity.class).findViewById(R.id.tb_menu).performClick();
        BatchAddGatewayBleConfigActivity batch = open(BatchAddGatewayBleConfigActivity.class);
        await("the batch's end", 30, () -> batch.findViewById(R.id.iv_circle_progress).getVisibility() != View.VISIBLE);
        assertEquals(2, ((RecyclerView) batch.findViewById(R.id.rv_device)).getAdapter().getItemCount());
        List<JSONObject> lights = cloud.store.where("device", "pid", LIGHT);
        assertEquals(2, lights.size());
        int gateway = cloud.store.first("device", "pid", "00080401000202").getInt("did");
        for (JSONObject light : lights) assertEquals(gateway, light.getInt("mainDeviceId"));

        // Back home (the batch's done button), each light is switched on from its card.
        batch.findViewById(R.id.bt_fun1).performClick();
        MainActivity home = open(MainActivity.class);
        for (int i = 1; i <= 2; i++) {
            int switched = i;
            await("a light card to switch", 10, () -> light(home, false) != null);
            light(home, false).findViewById(R.id.item_icon).performClick();
            await("light " + i + " on", 10, () -> lightsOn(home) == switched);
        }
        for (JSONObject light : cloud.store.where("device", "pid", LIGHT)) {
            assertEquals("1", light.getJSONObject("attrMaps").optString(DeviceStateAttrKey.STATUS));
            assertEquals(1, node(gateway, light.getInt("locaDid"))[0]);
        }
        // Each light dimmed on its screen dims its node, and the gateway reports the node's lightness.
        RecyclerView cards = (RecyclerView) card(home, "Mesh gateway").getParent();
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (!shows(cards.getChildAt(i), "Mesh CW bulb")) continue;
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            cards.getChildAt(i).performClick();
            Intent intent = Screens.started(BleCWRGBLightActivity2.class);
            SeekBar brightness = Robolectric.buildActivity(BleCWRGBLightActivity2.class, intent).setup().get().sbBrightness;
            int level = 30 + 20 * i;
            brightness.setProgress(level);
            shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
            JSONObject light = cloud.store.table("device").get((long) intent.getIntExtra(BaseActivity.EXTRA_START_TYPE, 0));
            int address = light.getInt("locaDid");
            await("light " + i + " dimmed", 10, () -> node(gateway, address)[1] == (int) (level * 0xFFFF / 100.0)
                    && String.valueOf(level).equals(light.optJSONObject("attrMaps").optString(DeviceStateAttrKey.LIGHTNESS)));
        }

        // The gateway's settings list its two versions (its upgrade screen, no upgrading tip while none runs) and its
        // lights (its BLE devices).
        card(home, "Mesh gateway").performClick();
        open(GatewayActivity.class).findViewById(R.id.tb_setting).performClick();
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.ssi_update_device).performClick();
        RecyclerView versions = open(DeviceUpdateActivity2.class).findViewById(R.id.rv);
        await("two versions", 10, () -> laidOut(versions).getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("1.0.0", ((TextView) versions.getChildAt(i).findViewById(R.id.tv_version_now)).getText().toString());
            assertEquals(View.GONE, versions.getChildAt(i).findViewById(R.id.tv_update_tip).getVisibility());
        }
        settings.findViewById(R.id.ssi_device_bind).performClick();
        RecyclerView under = open(GatewayBleDevicesActivity.class).findViewById(R.id.rv);
        await("the lights under the gateway", 10, () -> laidOut(under).getChildCount() == 2 && shows(under.getChildAt(1), "Mesh CW bulb"));

        // A colour light added through the gateway, switched on from its card and set to colour on its screen, reads colour mode when reopened.
        product(main, "Lighting", "Mesh RGB bulb");
        open(AddBleDeviceActivity.class).findViewById(R.id.si_gateway).performClick();
        SelectGatewayDeviceActivity picker = open(SelectGatewayDeviceActivity.class);
        row(laidOut(picker.findViewById(R.id.rv_device)), "Mesh gateway").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        picker.findViewById(R.id.bt_next).performClick();
        open(AddWifiDeviceRecoveryActivity.class).findViewById(R.id.tb_menu).performClick();
        BatchAddGatewayBleConfigActivity added = open(BatchAddGatewayBleConfigActivity.class);
        await("the colour light added", 30, () -> added.findViewById(R.id.iv_circle_progress).getVisibility() != View.VISIBLE);
        added.findViewById(R.id.bt_fun1).performClick();
        MainActivity rooms = open(MainActivity.class);
        await("the colour light's card", 10, () -> card(rooms, "Mesh RGB bulb") != null);
        card(rooms, "Mesh RGB bulb").findViewById(R.id.item_icon).performClick();
        await("the colour light on", 10, () -> on(card(rooms, "Mesh RGB bulb")));
        card(rooms, "Mesh RGB bulb").performClick();
        BleCWRGBLightActivity2 colour = open(BleCWRGBLightActivity2.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        colour.findViewById(R.id.imp_color).performClick();
        await("colour mode", 10, () -> colour.findViewById(R.id.ll_rgb_mode).getVisibility() == View.VISIBLE);
        card(rooms, "Mesh RGB bulb").performClick();
        assertEquals(View.VISIBLE, open(BleCWRGBLightActivity2.class).findViewById(R.id.ll_rgb_mode).getVisibility());

        // A down light added through the phone takes the phone's mesh's first address, which the gateway's first light
        // has in the gateway's mesh: each card switches its own light alone.
        product(main, "Lighting", "Mesh colour down light");
        open(AddBleDeviceActivity.class).findViewById(R.id.si_direct).performClick();
        ActivityController<ScanMeshDeviceActivity> direct = Robolectric.buildActivity(ScanMeshDeviceActivity.class,
                Screens.started(ScanMeshDeviceActivity.class)).setup();
        GatewayRadio.relay();
        RecyclerView near = direct.get().findViewById(R.id.rv_device);
        await("the down light found", 10, () -> laidOut(near).getChildCount() == 1);
        near.getChildAt(0).performClick();
        direct.pause();
        AddMeshBleConfigActivity adding = open(AddMeshBleConfigActivity.class);
        TextView left = adding.findViewById(R.id.tv_time_left);
        await("the down light added", 30, () -> adding.getString(R.string.add_device_config_complete).equals(left.getText().toString()));
        assertEquals(2, cloud.store.first("device", "pid", DOWN_LIGHT).getInt("locaDid"));
        adding.onBackPressed();
        MainActivity both = open(MainActivity.class);
        await("the down light online, the phone joined to its mesh", 30, () -> card(both, "Mesh colour down light") != null
                && !shows(card(both, "Mesh colour down light"), offline) && MeshService.getInstance().getCurDeviceMac() != null);
        card(both, "Mesh colour down light").findViewById(R.id.item_icon).performClick();
        await("the down light on", 10, () -> node(0, 2)[0] == 1);
        for (int i = 1; i >= 0; i--) {
            int still = i;
            light(both, true).findViewById(R.id.item_icon).performClick();
            await("the gateway's lights on: " + i, 10, () -> lightsOn(both) == still);
        }
        await("the gateway's lights off", 10, () -> node(gateway, 2)[0] == 0 && node(gateway, 3)[0] == 0);
        assertEquals(1, node(0, 2)[0]);
        for (int on = 0; on <= 1; on++) {
            int switched = on;
            card(both, "Mesh colour down light").findViewById(R.id.item_icon).performClick();
            await("the down light switched", 10, () -> node(0, 2)[0] == switched);
        }
        assertEquals(0, node(gateway, 2)[0]);
    }

    /**
     * The add menu's product list: group, then product once the list's nearby scan runs (the SDK starts it a moment
     * later on a thread of its own; it stops as the next screen covers it).
     */
    private static void product(MainActivity main, String group, String product) throws Exception {
        main.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        ActivityController<AddDeviceNewActivity> menu = Robolectric.buildActivity(AddDeviceNewActivity.class,
                Screens.started(AddDeviceNewActivity.class)).setup();
        RecyclerView types = menu.get().findViewById(R.id.rv_type);
        await("the product groups", 10, () -> row(laidOut(types), group) != null);
        row(types, group).performClick();
        RecyclerView list = menu.get().findViewById(R.id.rv_data);
        await(product, 10, () -> row(list, product) != null);
        await("the nearby scan", 10, () -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        row(list, product).performClick();
        menu.pause().stop();
    }

    /**
     * The state of the light's simulated node at address (on/off, lightness, ...) in gateway did's mesh (0: the phone's),
     * as it answers a Generic OnOff Get over that mesh.
     */
    private static int[] node(int gateway, int address) {
        return SimGateway.send(gateway, address, 0x0182, null);
    }

    /** A light's card on the shown room page that is (or isn't) on; null while none. */
    private static View light(MainActivity home, boolean on) {
        View gateway = card(home, "Mesh gateway");
        RecyclerView list = gateway == null ? null : (RecyclerView) gateway.getParent();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (shows(card, "Mesh CW bulb") && on(card) == on) return card;
        }
        return null;
    }

    private static int lightsOn(MainActivity home) {
        RecyclerView list = (RecyclerView) card(home, "Mesh gateway").getParent();
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Mesh CW bulb") && on(list.getChildAt(i))) count++;
        }
        return count;
    }

    /** The card's state dot shows on. */
    private static boolean on(View card) {
        return shadowOf(((ImageView) card.findViewById(R.id.item_icon_indicator)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_device_state_on;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }
}
