package com.dradafen.iot.view.device;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.shows;
import static com.dradafen.iot.view.device.DeviceSteps.device;
import static com.dradafen.iot.view.device.DeviceSteps.openCard;
import static com.dradafen.iot.view.device.DeviceSteps.reported;
import static com.dradafen.iot.view.device.DeviceSteps.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.dialog.AlertMsgSensorDialog;
import com.dradafen.iot.ui.dialog.AlertRouterLoginDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.device.curtain.WifiCurtainActivity;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.iot.view.device.home_devices.ThermostatActivity;
import com.dradafen.iot.view.device.panel.WallPanel1KeyActivity;
import com.dradafen.iot.view.device.panel.WallPanel3KeyActivity;
import com.dradafen.iot.view.device.remote_control.BleRemoteControlActivity;
import com.dradafen.iot.view.device.router.RouterConnectedDeviceDetailsActivity;
import com.dradafen.iot.view.device.router.RouterConnectedDevicesActivity;
import com.dradafen.iot.view.device.router.RouterDeviceTimeLimitListActivity;
import com.dradafen.iot.view.device.router.RouterDeviceTimeLimitSetActivity;
import com.dradafen.iot.view.device.router.RouterWifiSettingsActivity;
import com.dradafen.iot.view.device.router.SmartRouterActivity;
import com.dradafen.iot.view.device.screen.SmartScreenActivity;
import com.dradafen.iot.view.device.screen.SmartScreenStatisticsActivity;
import com.dradafen.iot.view.device.sensor.SensorHumidityActivity;
import com.dradafen.iot.view.device.sensor.SensorRecordActivity;
import com.dradafen.iot.view.device.sensor.SensorluminationActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.iot.view.device.vrv.VrvAcBean;
import com.dradafen.iot.view.device.vrv.VrvAcControlActivity;
import com.dradafen.iot.view.device.vrv.VrvAcListActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Hubs and what they run, against the cloud stand-in's devices: a BLE remote of the phone's mesh,
 * stored awake, opened by a finger on its card once online, shows its awake dot with a size, green;
 * a gateway's upgrade screen lists its Wi-Fi and BLE versions, a 3-key panel on it switches all
 * keys on and one off, a 1-key panel's card reads off once its key is switched off, a thermostat
 * on it moves its set temperature with its plus key; a VRV controller lists its indoor units and
 * switches one on, and a finger on a unit's name opens its screen, whose plus and minus step it; a
 * router picked from the add-device list is paired and gets its card; the
 * router, signed in to, shows its link and rates, shows and hides each Wi-Fi password from a finger
 * on its eye, lists its connected devices from a touch on their
 * row and keeps a time limit set for one; a smart screen added as the app adds a device shows its
 * readings and charts them from a touch on them, each chart's tabs on the phone's screen; a humidity
 * sensor's alarm pushed by the cloud shows over its screen with its title; a touch on
 * a humidity sensor's reading opens its charts, which show with their tabs on the phone's screen, and
 * a finger on a reading of the humidity chart shows its value; a light sensor's records show no
 * search line before a search;
 * a Wi-Fi curtain paired from the add-device list reads stopped, closed, on its card and its screen
 * before any command; a curtain closed, then opened, from its screen reads the closed and the open position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class HubJobsTest {

    private static final String REMOTE_MAC = "A4:C1:38:00:0C:01";
    private static Cloud cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = Cloud.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        System.clearProperty("telink.mesh.sim.devices");
        cloud.stop();
    }

    @Test
    public void hubsShowWhatTheyRunAndKeepWhatIsSet() throws Exception {
        // A BLE remote in the phone's mesh: the mesh stand-in's node at unicast address 2.
        File nodes = File.createTempFile("mesh", ".txt");
        try (FileWriter out = new FileWriter(nodes)) {
            out.write("switch 0008020C000201 " + REMOTE_MAC + "\n");
        }
        System.setProperty("telink.mesh.sim.devices", nodes.getPath());
        App.getApp().getSharedPreferences("mesh_sim_state", 0).edit().putInt("adr_" + REMOTE_MAC, 2).commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = Screens.signIn(cloud, "gateway@example.com");
        // The remote, awake (its card the first).
        int remote = device(cloud, "0008020C000201", "Remote", 0, "{\"wake_up\":\"1\"}");
        synchronized (cloud.store) {
            cloud.store.table("device").get((long) remote).put("deviceAddress", REMOTE_MAC.replace(":", "")).put("locaDid", 2);
        }
        int gateway = device(cloud, "00080401000202", "Gateway", 0, "{\"onoff\":\"1\",\"status\":\"1\"}");
        int panel = device(cloud, "00080209000B01", "Panel", gateway, "{\"status\":\"1\",\"status1\":\"0\",\"status2\":\"0\",\"status3\":\"0\"}");
        int oneKey = device(cloud, "00080209000901", "1-key panel", gateway, "{\"onoff\":\"1\",\"status\":\"1\",\"onoff1\":\"1\",\"status1\":\"1\"}");
        int thermostat = device(cloud, "0008020A000901", "Thermostat", gateway,
                "{\"onoff\":\"1\",\"status\":\"1\",\"temperature\":\"21\",\"temperature_set\":\"22.0\",\"mode\":\"1\",\"speed\":\"1\"}");
        int vrvId = device(cloud, "0008010A000B01", "VRV", 0, "{\"onoff\":\"1\",\"status\":\"1\"}");
        // A curtain half open with a 30 s run.
        device(cloud, "00080105000101", "Curtain", 0, "{\"ctrl_status\":\"2\",\"ctrl_percent\":\"50\",\"run_time\":\"30000\"}");
        // A smart screen added by the app's own add call, so the cloud makes its record.
        for (String[] product : new String[][]{{"0008070E000101", "Screen"}}) {
            DeviceModel added = new DeviceModel();
            added.setDeviceId((int) cloud.store.nextId());
            added.setProductId(product[0]);
            added.setDeviceName(product[1]);
            HttpManagerSY.getInstance().addDevice(added, new ResultCallBack() {
                public void onSuccess(Object data) {
                }

                public void onError(String code, String error) {
                }
            });
            await(product[1] + " added", 10, () -> cloud.store.table("device").containsKey((long) added.getDeviceId()));
        }
        int humiditySensor = device(cloud, "00080208000201", "Humidity sensor", gateway, "{\"status\":\"1\",\"temperature\":\"21.5\",\"humidity\":\"40\"}");
        device(cloud, "00080208100101", "Light sensor", gateway, "{\"status\":\"1\",\"luminance\":\"300\"}");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // Once the remote is online over the mesh, a finger on its card opens its screen, where
        // its awake dot shows with a size, green.
        await("the remote online", 30, () -> AppHelper.isDeviceOnLine(SYSdk.getCacheInstance().getDeviceForId(remote)));
        Screens.tap(card(main, "Remote"));
        BleRemoteControlActivity remoteScreen = open(BleRemoteControlActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ImageView awake = phone((ImageView) remoteScreen.findViewById(R.id.iv_active_state));
        assertTrue("the awake dot shows with a size", awake.isShown() && awake.getWidth() > 1 && awake.getHeight() > 1);
        assertEquals(0xFF00FF00, ((GradientDrawable) awake.getDrawable()).getColor().getDefaultColor());
        remoteScreen.finish();

        openCard(main, "Gateway", GatewayActivity.class).findViewById(R.id.tb_setting).performClick();
        open(SettingActivity.class).findViewById(R.id.ssi_update_device).performClick();
        RecyclerView versions = open(DeviceUpdateActivity2.class).findViewById(R.id.rv);
        await("two versions", 10, () -> versions.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("1.0.0", ((TextView) versions.getChildAt(i).findViewById(R.id.tv_version_now)).getText().toString());
        }

        WallPanel3KeyActivity keys = openCard(main, "Panel", WallPanel3KeyActivity.class);
        Map<String, String> before = state(cloud, panel);
        keys.findViewById(R.id.imp_open_all).performClick();
        reported(cloud, panel, before);
        before = state(cloud, panel);
        keys.findViewById(R.id.tv_2).performClick();
        reported(cloud, panel, before);
        int on = ContextCompat.getColor(keys, R.color.colorAccent);
        assertEquals(on, ((TextView) keys.findViewById(R.id.tv_1)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(keys, R.color.text_unselect), ((TextView) keys.findViewById(R.id.tv_2)).getCurrentTextColor());
        assertEquals(on, ((TextView) keys.findViewById(R.id.tv_3)).getCurrentTextColor());
        keys.finish();

        WallPanel1KeyActivity key = openCard(main, "1-key panel", WallPanel1KeyActivity.class);
        before = state(cloud, oneKey);
        key.findViewById(R.id.tv_2).performClick();
        reported(cloud, oneKey, before);
        key.finish();
        await("the 1-key panel's card off", 10, () -> shows(card(main, "1-key panel"), main.getString(R.string.device_close_power)));

        ThermostatActivity thermostatScreen = openCard(main, "Thermostat", ThermostatActivity.class);
        before = state(cloud, thermostat);
        thermostatScreen.findViewById(R.id.iv_add).performClick();
        reported(cloud, thermostat, before);
        assertEquals("22.5", ((TextView) thermostatScreen.findViewById(R.id.tv_temperature)).getText().toString());
        thermostatScreen.finish();

        VrvAcListActivity vrv = openCard(main, "VRV", VrvAcListActivity.class);
        RecyclerView units = vrv.findViewById(R.id.rv_device);
        await("the indoor units", 10, () -> units.getChildCount() == 2);
        units.getChildAt(1).findViewById(R.id.item_icon_indicator).performClick();
        await("the second unit on", 10, () -> units.getChildAt(1).findViewById(R.id.item_current_temp).getVisibility() == View.VISIBLE);
        // A finger on the first unit's name opens its screen, whose plus and minus step that unit.
        Screens.tap(units.getChildAt(0).findViewById(R.id.item_title));
        VrvAcControlActivity unit = open(VrvAcControlActivity.class);
        String addr = String.valueOf(((VrvAcBean) unit.getIntent().getSerializableExtra("VrvAcBean")).getAddr());
        int set = Integer.parseInt(((TextView) unit.findViewById(R.id.item_current_temp)).getText().toString());
        for (int step : new int[]{R.id.iv_plus, R.id.iv_minus}) {
            Screens.tap(unit.findViewById(step));
            String now = String.valueOf(step == R.id.iv_plus ? set + 1 : set);
            await("the unit at " + now, 10, () -> addr.equals(state(cloud, vrvId).get("addr")) && now.equals(state(cloud, vrvId).get("temperature")));
        }
        unit.finish();
        vrv.finish();

        SmartScreenActivity screen = openCard(main, "Screen", SmartScreenActivity.class);
        TextView temperature = screen.findViewById(R.id.tv_temperature);
        await("the readings", 10, () -> "24℃".equals(temperature.getText().toString()));
        assertEquals("45%", ((TextView) screen.findViewById(R.id.humidity)).getText().toString());
        assertEquals("320lux", ((TextView) screen.findViewById(R.id.luminance)).getText().toString());
        Screens.tap(screen.findViewById(R.id.humidity));
        SmartScreenStatisticsActivity statistics = open(SmartScreenStatisticsActivity.class);
        LineChart chart = statistics.findViewById(R.id.lineChartTemperature);
        await("the day's temperature", 10, () -> chart.getData() != null && chart.getData().getEntryCount() == 1);
        assertEquals(24f, chart.getData().getYMax(), 0f);
        onScreen(statistics, R.id.tab_temperature, R.id.tab_humidity, R.id.tab_luminance);
        statistics.finish();
        screen.finish();

        // A touch on the humidity sensor's reading opens its chart, which has no luminance; the light
        // sensor's records show no search line before a search. Their cards are last, below the first
        // screen: the user scrolls down to them.
        RecyclerView cards = (RecyclerView) card(main, "Gateway").getParent();
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        // The humidity sensor reported three humidities in the last hours (the stand-in keeps each report).
        long now = System.currentTimeMillis();
        String[] humidities = {"40", "55", "50"};
        for (int i = 0; i < humidities.length; i++) {
            cloud.store.insert("record", "recordId", new JSONObject().put("did", humiditySensor).put("createTime", now - (2 - i) * 3600000L)
                    .put("attrMaps", new JSONObject().put("temperature", "21.5").put("humidity", humidities[i])));
        }
        SensorHumidityActivity humidity = openCard(main, "Humidity sensor", SensorHumidityActivity.class);
        // The sensor's alarm, which the cloud pushes with its title and icon, shows at once over its screen.
        cloud.notice(cloud.store.table("home").values().iterator().next().getLong("userId"), new JSONObject().put("sourceType", 7)
                .put("messageData", new JSONObject().put("deviceId", humiditySensor).put("title", "Humidity alarm")
                        .put("msgContent", "Humidity is high").put("deviceIcon", cloud.url() + "icon.png").put("createTime", now)));
        await("the sensor's alarm", 10, () -> ShadowDialog.getLatestDialog() instanceof AlertMsgSensorDialog
                && ShadowDialog.getLatestDialog().isShowing() && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Humidity alarm"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        Screens.tap(humidity.findViewById(R.id.tv_humidity));
        SmartScreenStatisticsActivity humidityChart = open(SmartScreenStatisticsActivity.class);
        assertFalse(humidityChart.findViewById(R.id.lineChartLuminance).isShown());
        // Its day chart holds them; on the phone's screen both charts and their tabs show, and a finger
        // on the middle reading shows its value.
        LineChart humidityLine = humidityChart.findViewById(R.id.lineChartHumidity);
        await("the day's humidity", 10, () -> humidityLine.getData() != null && humidityLine.getData().getEntryCount() == 3);
        onScreen(humidityChart, R.id.tab_temperature, R.id.lineChartTemperature, R.id.tab_humidity, R.id.lineChartHumidity);
        Screens.tap(humidityLine);
        assertEquals("55.0", ((TextView) ((View) humidityLine.getMarker()).findViewById(R.id.tvContent)).getText().toString());
        humidityChart.finish();
        humidity.finish();
        SensorluminationActivity light = openCard(main, "Light sensor", SensorluminationActivity.class);
        Screens.tap(light.findViewById(R.id.btn_device_log));
        SensorRecordActivity records = open(SensorRecordActivity.class);
        assertFalse(records.findViewById(R.id.tv_search).isShown());
        records.finish();
        light.finish();

        // The router picked from the add-device list, paired through its own set-up screens.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setSSID("\"HomeNet\"");
        shadowOf(wifi).setConnectionInfo(network);
        main.findViewById(R.id.iv_add).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        AddDeviceNewActivity products = open(AddDeviceNewActivity.class);
        RecyclerView types = products.findViewById(R.id.rv_type);
        await("the product groups", 10, () -> row(phone(types), "Gateways") != null);
        row(types, "Gateways").performClick();
        RecyclerView productList = products.findViewById(R.id.rv_data);
        await("the router product", 10, () -> row(phone(productList), "Router") != null);
        row(productList, "Router").performClick();
        AddMusicDeviceRecoveryActivity guide = open(AddMusicDeviceRecoveryActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        guide.findViewById(R.id.bt_ok).performClick();
        AddWifiDeviceConfigActivity pairing = open(AddWifiDeviceConfigActivity.class);
        String complete = pairing.getString(R.string.add_device_config_complete);
        await("the router paired", 60, () -> shows(pairing.findViewById(R.id.tv_time_left), complete));
        await("the router listed", 10, () -> card(main, "Router") != null);
        // It is a dual-band router: its record holds attribute bit 10 (the stand-in pairs every router with 0).
        JSONObject routerRecord = cloud.store.first("device", "pid", "0008040F000101");
        synchronized (cloud.store) {
            routerRecord.put("attribute", 1 << 10);
        }
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the router's two bands", 10, () -> (SYSdk.getCacheInstance().getDeviceForId(routerRecord.optInt("did")).getAttribute() & 1 << 10) != 0);
        shadowOf(app).clearNextStartedActivities();
        pairing.findViewById(R.id.bt_fun1).performClick();
        SmartRouterActivity router = open(SmartRouterActivity.class);
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof AlertRouterLoginDialog);
        ((EditText) login.findViewById(R.id.et_name)).setText("admin");
        ((EditText) login.findViewById(R.id.et_password)).setText("admin");
        login.findViewById(R.id.alert_ok).performClick();
        await("the router signed in", 10, () -> !login.isShowing());
        await("the router connected", 10, () -> shows(router.findViewById(R.id.tv_network_state), router.getString(R.string.x0076)));
        assertTrue(shows(router.findViewById(R.id.tv_download_speed), "2048.5 Kbps"));
        assertTrue(shows(router.findViewById(R.id.tv_upload_speed), "512.3 Kbps"));
        // Its Wi-Fi settings show the 2.4G and 5G forms, or one merged; a finger on each form's eye
        // shows its password and a second touch hides it.
        Screens.tap(router.findViewById(R.id.rl_wifi));
        RouterWifiSettingsActivity wifiSettings = open(RouterWifiSettingsActivity.class);
        await("the 5G password", 10, () -> "homenet-pass".equals(((TextView) wifiSettings.findViewById(R.id.tv_pwd5g)).getText().toString()));
        eye(wifiSettings, R.id.super_help24g, R.id.tv_pwd24);
        eye(wifiSettings, R.id.super_help5g, R.id.tv_pwd5g);
        Screens.tap(wifiSettings.findViewById(R.id.iv_toggle_button));
        eye(wifiSettings, R.id.super_help_only, R.id.et_only_wifi_password);
        wifiSettings.finish();
        Screens.tap(router.findViewById(R.id.rl_connected_device));
        RecyclerView connected = open(RouterConnectedDevicesActivity.class).findViewById(R.id.rv);
        await("the online devices", 10, () -> connected.getChildCount() == 3);
        connected.getChildAt(0).performClick();
        await("the phone listed", 10, () -> row(connected, "Phone") != null);
        row(connected, "Phone").performClick();
        RouterConnectedDeviceDetailsActivity phone = open(RouterConnectedDeviceDetailsActivity.class);
        await("the phone's details", 10, () -> shows(phone.getWindow().getDecorView(), "Phone"));
        phone.findViewById(R.id.ssi_children_connect).performClick();
        open(RouterDeviceTimeLimitSetActivity.class).findViewById(R.id.tb_menu).performClick();
        RecyclerView limits = open(RouterDeviceTimeLimitListActivity.class).findViewById(R.id.rv_time);
        await("the time limit listed", 10, () -> row(limits, "07:00~22:00") != null);
        await("the time limit set", 10, () -> shows(phone.findViewById(R.id.ssi_children_connect), phone.getString(R.string.x0112)));

        // A Wi-Fi curtain picked from the add-device list is paired: before any command its card reads it
        // stopped (closed), and its screen the same position.
        main.findViewById(R.id.iv_add).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        AddDeviceNewActivity electrical = open(AddDeviceNewActivity.class);
        await("the product groups", 10, () -> row(phone(electrical.findViewById(R.id.rv_type)), "Electrical") != null);
        row(electrical.findViewById(R.id.rv_type), "Electrical").performClick();
        await("the curtain product", 10, () -> row(phone(electrical.findViewById(R.id.rv_data)), "Wi-Fi curtain") != null);
        row(electrical.findViewById(R.id.rv_data), "Wi-Fi curtain").performClick();
        AddWifiDeviceRouterActivity homeNet = open(AddWifiDeviceRouterActivity.class);
        ((SuperEditText) homeNet.findViewById(R.id.set_pwd)).getEdContent().setText("homenet-pass");
        homeNet.findViewById(R.id.bt_ok).performClick();
        AddWifiDeviceRecoveryActivity reset = open(AddWifiDeviceRecoveryActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        reset.findViewById(R.id.bt_ok).performClick();
        AddWifiDeviceConfigActivity curtainPairing = open(AddWifiDeviceConfigActivity.class);
        await("the curtain paired", 60, () -> shows(curtainPairing.findViewById(R.id.tv_time_left), complete));
        // Its card is below the first screen: the user scrolls down to it.
        await("the new curtain stopped", 10, () -> {
            cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
            return card(main, "Wi-Fi curtain") != null && shows(card(main, "Wi-Fi curtain"), main.getString(R.string.curtain_close));
        });
        shadowOf(app).clearNextStartedActivities();
        curtainPairing.findViewById(R.id.bt_fun1).performClick();
        assertEquals("0%", ((TextView) open(WifiCurtainActivity.class).findViewById(R.id.tv_num)).getText().toString());

        WifiCurtainActivity curtain = openCard(main, "Curtain", WifiCurtainActivity.class);
        TextView position = curtain.findViewById(R.id.tv_num);
        curtain.findViewById(R.id.imp_close).performClick();
        await("the curtain closed", 10, () -> "0%".equals(position.getText().toString()));
        curtain.findViewById(R.id.imp_open).performClick();
        await("the curtain open", 10, () -> "100%".equals(position.getText().toString()));
    }

    /** A finger on screen's eye shows the password of field, masked before, and a second touch masks it again. */
    private static void eye(Activity screen, int eye, int field) {
        TextView password = screen.findViewById(field);
        assertFalse("masked", shown(password));
        Screens.tap(screen.findViewById(eye));
        assertTrue("shown", shown(password));
        Screens.tap(screen.findViewById(eye));
        assertFalse("masked again", shown(password));
    }

    /** Whether field shows the router's password as it is. */
    private static boolean shown(TextView field) {
        TransformationMethod shown = field.getTransformationMethod();
        return "homenet-pass".equals(String.valueOf(shown == null ? field.getText() : shown.getTransformation(field.getText(), field)));
    }

    /** Each of views shows on screen, laid out as a phone's, with a size and within its 1280 px. */
    private static void onScreen(Activity screen, int... views) {
        phone(screen.getWindow().getDecorView());
        for (int id : views) {
            View view = screen.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view + " on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && at[1] >= 0 && at[1] + view.getHeight() <= 1280);
        }
    }

    /** view, its screen laid out as a phone's of 720 x 1280 (the add-device lists show more rows there). */
    private static <T extends View> T phone(T view) {
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        return view;
    }
}
