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
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.GatewayRadio;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.mesh.BatchAddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.device.aroma_light.AromaLightActivity;
import com.dradafen.iot.view.device.aroma_light.AromaLightColorActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity2;
import com.dradafen.iot.view.device.curtain.WifiCurtainActivity;
import com.dradafen.iot.view.device.fanlmp2.FanLmp2Activity;
import com.dradafen.iot.view.device.lamp.LampActivity;
import com.dradafen.iot.view.device.ldws.LDWSDeskLampActivity;
import com.dradafen.iot.view.device.nvclight.CWTopLightActivity;
import com.dradafen.iot.view.device.nvclight.NVCEuropeLightActivity;
import com.dradafen.iot.view.device.panel.WallPanel8KeyActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.switch2.Switch2WirelessActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.gcssloop.widget.ArcSeekBar;
import com.lorretra.applib.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telink.sig.mesh.light.SimGateway;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Lights keep what their screens set and a panel shows its keys, against the cloud stand-in's
 * devices and the mesh stand-in: a top light's brightness slider stays where it was let go once
 * the light reports, a colour fan light opened while on shows its brightness and colour-temperature
 * sliders, takes a finger's drag on each and shows them so when opened again,
 * a desk lamp's 3000K preset stays checked after its brightness moves and its
 * screen opens again, a lamp switched on from off no longer shows its off label, an aroma
 * light's light part is switched on on its colour screen, takes a colour
 * and a saturation, reports them back and shows them when the screen is opened again (and on its
 * own screen takes its mist switched on and a gear), a fan
 * light that is off takes its fan switched on and then a speed gear, a BLE 8-key panel whose
 * first and third keys are on shows them so when its screen opens (on its left tab, the switch keys
 * alone) and whose light arc on its right tab takes a finger's touch (the level reaching the panel
 * and read back when the screen opens again), a tap on a wireless switch's
 * key row offers to bind a scene, and mesh lights added through the add-device screens show their
 * product's name on their cards: a colour down light (its card opens its screen, which switches it,
 * switched on again after reopening reads the light's lightness, shows the white panel's sliders in
 * white mode, takes a colour temperature dragged to 6,863 K at that lightness that reads back, shows
 * the colour panel's sliders in colour mode, takes a finger on two of its preset colours, each
 * reaching the light, reads colour mode back and takes a mode from its mode list), a mesh curtain (closed before any command;
 * opened, closed, dragged to 40% and paused, its motor reversed, each reaching the node and read back
 * after reopening) and two colour bulbs in a batch (one switched on and set to a white keeps its lightness,
 * then set to colour takes a finger on two places of its hue arc, each hue reaching the bulb; White shows its
 * white panel and its mode menu no edit or palette button, a colour mode from that menu the colour panel and
 * both buttons (mode 4 hides them again), and that mode's colour edit lists the mode's
 * colours, and a colour added there and saved the bulb keeps and the edit opened again lists).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class LightAndPanelJobsTest {

    private static final String PANEL_MAC = "A4:C1:38:00:08:01";
    private static final String DOWN_LIGHT = "00080204000901";
    private static final String CURTAIN = "00080205000101";
    private static Cloud cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = Cloud.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.stop();
    }

    @Test
    public void lightsKeepWhatTheirScreensSetAndAPanelShowsItsKeys() throws Exception {
        File nodes = File.createTempFile("mesh", ".txt");
        try (FileWriter out = new FileWriter(nodes)) {
            out.write("switch 00080209000501 " + PANEL_MAC + "\n");
            out.write("light " + DOWN_LIGHT + " A4:C1:38:00:09:01\nlight 00080204000E01 A4:C1:38:00:04:01\nlight 00080204000E01 A4:C1:38:00:04:02\n");
            out.write("curtain " + CURTAIN + " A4:C1:38:00:05:01\n");
        }
        System.setProperty("telink.mesh.sim.devices", nodes.getPath());
        App.getApp().getSharedPreferences("mesh_sim_state", 0).edit().putInt("adr_" + PANEL_MAC, 2).putInt("keys_" + PANEL_MAC, 5).commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = Screens.signIn(cloud, "lights@example.com");
        int top = device(cloud, "00080104000101", "Top light", 0, "{\"onoff\":\"1\",\"status\":\"1\"}");
        int lamp = device(cloud, "00080104001D01", "Desk lamp", 0, "{\"onoff\":\"1\",\"status\":\"1\",\"lightness\":\"50\",\"temp\":\"7368\"}");
        int fan = device(cloud, "00080109000401", "Fan light", 0, "{\"onoff\":\"0\",\"status\":\"0\"}");
        int study = device(cloud, "00080104000501", "Lamp", 0, "{\"onoff\":\"0\",\"status\":\"0\"}");
        int aroma = device(cloud, "00080109000201", "Aroma light", 0, "{\"onoff\":\"1\",\"status\":\"1\",\"status2\":\"0\"}");
        int panel = device(cloud, "00080209000501", "8-key panel", 0, "{}");
        device(cloud, "00080202000201", "Wireless switch", 0, "{}");
        int europe = device(cloud, "00080104001701", "Colour fan light", 0, "{\"onoff\":\"1\",\"status\":\"1\",\"lightness\":\"50\",\"temp\":\"800\"}");
        synchronized (cloud.store) {
            cloud.store.table("device").get((long) panel).put("deviceAddress", PANEL_MAC.replace(":", "")).put("locaDid", 2);
        }
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();

        CWTopLightActivity light = openCard(main, "Top light", CWTopLightActivity.class);
        SeekBar brightness = light.findViewById(R.id.sb_light);
        Map<String, String> before = state(cloud, top);
        brightness.setProgress(80);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        reported(cloud, top, before);
        assertEquals(80, brightness.getProgress());
        SeekBar temp = light.findViewById(R.id.sb_color);
        before = state(cloud, top);
        temp.setProgress(20);
        shadowOf(temp).getOnSeekBarChangeListener().onStopTrackingTouch(temp);
        reported(cloud, top, before);
        assertEquals(20, temp.getProgress());
        light.finish();

        // The fan light opened while on shows its brightness and colour-temperature sliders; a finger
        // drags each, the light takes both, and the screen opened again shows them where they were let go.
        NVCEuropeLightActivity fanLamp = openCard(main, "Colour fan light", NVCEuropeLightActivity.class);
        before = state(cloud, europe);
        drag(fanLamp.findViewById(R.id.sb_light), 80);
        reported(cloud, europe, before);
        before = state(cloud, europe);
        drag(fanLamp.findViewById(R.id.sb_color), 20);
        reported(cloud, europe, before);
        assertEquals("80", state(cloud, europe).get("lightness"));
        assertEquals("10905", state(cloud, europe).get("temp"));
        fanLamp.finish();
        fanLamp = openCard(main, "Colour fan light", NVCEuropeLightActivity.class);
        SeekBar fanLampLight = fanLamp.findViewById(R.id.sb_light), fanLampTemp = fanLamp.findViewById(R.id.sb_color);
        assertTrue("both sliders show", fanLampLight.isShown() && fanLampTemp.isShown());
        assertEquals(80, fanLampLight.getProgress());
        assertEquals(20, fanLampTemp.getProgress());
        fanLamp.finish();

        LDWSDeskLampActivity desk = openCard(main, "Desk lamp", LDWSDeskLampActivity.class);
        before = state(cloud, lamp);
        desk.findViewById(R.id.rb_item1).performClick();
        reported(cloud, lamp, before);
        // Later (once the app no longer holds what it set against the lamp's reports) the brightness moves.
        ShadowLooper.idleMainLooper(FilterDataQueue.VALID_TIME_MS, TimeUnit.MILLISECONDS);
        SeekBar lampLight = desk.findViewById(R.id.sb_light);
        before = state(cloud, lamp);
        lampLight.setProgress(60);
        shadowOf(lampLight).getOnSeekBarChangeListener().onStopTrackingTouch(lampLight);
        reported(cloud, lamp, before);
        desk.finish();
        desk = openCard(main, "Desk lamp", LDWSDeskLampActivity.class);
        assertTrue(((RadioButton) desk.findViewById(R.id.rb_item1)).isChecked());
        desk.finish();

        LampActivity studyLamp = openCard(main, "Lamp", LampActivity.class);
        before = state(cloud, study);
        studyLamp.findViewById(R.id.imp_onoff).performClick();
        reported(cloud, study, before);
        assertFalse(studyLamp.findViewById(R.id.tv_off_state).isShown());
        studyLamp.finish();

        openCard(main, "Aroma light", AromaLightActivity.class).findViewById(R.id.imp_light).performClick();
        AromaLightColorActivity colours = open(AromaLightColorActivity.class);
        before = state(cloud, aroma);
        colours.findViewById(R.id.iv_light_onoff).performClick();
        reported(cloud, aroma, before);
        before = state(cloud, aroma);
        shadowOf((View) colours.findViewById(R.id.btn_color_2)).checkedPerformClick();
        reported(cloud, aroma, before);
        SeekBar saturation = colours.findViewById(R.id.sb_color);
        before = state(cloud, aroma);
        saturation.setProgress(40);
        shadowOf(saturation).getOnSeekBarChangeListener().onStopTrackingTouch(saturation);
        reported(cloud, aroma, before);
        assertTrue(SYSdk.getCacheInstance().getDeviceForId(aroma).getDeviceAttrs().get("srgbrgb").matches("28FF9111[0-9A-F]{6}"));
        assertEquals("40%", ((TextView) colours.findViewById(R.id.tv_s)).getText().toString());
        assertEquals(AromaLight.DEFAULT_COLORS_NAME[1], ((TextView) colours.findViewById(R.id.tv_color_name)).getText().toString());
        colours.finish();
        openCard(main, "Aroma light", AromaLightActivity.class).findViewById(R.id.imp_light).performClick();
        colours = open(AromaLightColorActivity.class);
        assertEquals("40%", ((TextView) colours.findViewById(R.id.tv_s)).getText().toString());
        assertEquals(AromaLight.DEFAULT_COLORS_NAME[1], ((TextView) colours.findViewById(R.id.tv_color_name)).getText().toString());
        assertTrue(colours.findViewById(R.id.btn_color_2).isEnabled());
        colours.finish();
        // On its own screen a finger on the mist switch switches the mist on.
        AromaLightActivity aromaLight = openCard(main, "Aroma light", AromaLightActivity.class);
        before = state(cloud, aroma);
        Screens.tap(aromaLight.findViewById(R.id.iv_wuhua_onoff));
        reported(cloud, aroma, before);
        assertEquals("1", state(cloud, aroma).get("status1"));
        // Its second gear tapped, the light runs at gear 2.
        before = state(cloud, aroma);
        Screens.tap(aromaLight.findViewById(R.id.tv_gear_2));
        reported(cloud, aroma, before);
        assertEquals("2", state(cloud, aroma).get("gear"));
        aromaLight.finish();

        FanLmp2Activity fanLight = openCard(main, "Fan light", FanLmp2Activity.class);
        before = state(cloud, fan);
        fanLight.findViewById(R.id.iv_fan_onoff).performClick();
        reported(cloud, fan, before);
        ViewGroup gears = fanLight.findViewById(R.id.rl_gear);
        before = state(cloud, fan);
        gears.getChildAt(1).performClick();
        reported(cloud, fan, before);
        assertEquals("2", SYSdk.getCacheInstance().getDeviceForId(fan).getDeviceAttrs().get("speed"));
        assertEquals("2", ((TextView) fanLight.findViewById(R.id.tv_gear)).getText().toString());
        // Switched off, its gears take no finger: a tap on gear 3 sends no speed.
        before = state(cloud, fan);
        fanLight.findViewById(R.id.iv_fan_onoff).performClick();
        reported(cloud, fan, before);
        Screens.tap(gears.getChildAt(2));
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", state(cloud, fan).get("speed"));
        fanLight.finish();

        // The panel answers over the mesh, which the app joins a while after sign-in: its card reads
        // offline until then, and its screen asks the keys' states once, when it opens.
        String offline = main.getString(R.string.device_power_offline);
        await("the panel online", 30, () -> card(main, "8-key panel") != null && !shows(card(main, "8-key panel"), offline));
        WallPanel8KeyActivity keys = openCard(main, "8-key panel", WallPanel8KeyActivity.class);
        int on = ContextCompat.getColor(keys, R.color.colorAccent);
        await("the panel's keys", 10, () -> key(keys, R.id.left_1) == on);
        assertEquals(ContextCompat.getColor(keys, R.color.text_unselect), key(keys, R.id.right_1));
        assertEquals(on, key(keys, R.id.left_2));
        // It opens on its left tab: the switch keys show, the light arc and the light bar don't.
        assertTrue(((RadioButton) keys.findViewById(R.id.rb_left)).isChecked() && keys.findViewById(R.id.cs_switch).isShown());
        assertFalse(keys.findViewById(R.id.rl_light).isShown() || keys.findViewById(R.id.rl_bottom_light).isShown());
        // On the right key's tab a finger at the top of the light arc sets the panel's output to 50%.
        Screens.tap(keys.findViewById(R.id.rb_right));
        assertTrue(keys.findViewById(R.id.arc_seek_bar).isShown() && !keys.findViewById(R.id.cs_switch).isShown());
        touchArc(keys.findViewById(R.id.arc_seek_bar), 270);
        await("the panel's light at 50%", 10, () -> SimGateway.send(0, 2, 0x0182, null)[1] == 50);
        // Set to 80 by the arc (351 degrees), the panel's screen opened again (once the app no longer
        // holds what it set against the panel's reports) reads 80.
        touchArc(keys.findViewById(R.id.arc_seek_bar), 351);
        await("the panel's light at 80%", 10, () -> SimGateway.send(0, 2, 0x0182, null)[1] == 80);
        keys.finish();
        ShadowLooper.idleMainLooper(FilterDataQueue.VALID_TIME_MS, TimeUnit.MILLISECONDS);
        ArcSeekBar level = openCard(main, "8-key panel", WallPanel8KeyActivity.class).findViewById(R.id.arc_seek_bar);
        assertEquals(80, level.getProgress());

        // A finger on a wireless switch's left key row (where its hint reads) offers to bind a scene to the key.
        Switch2WirelessActivity wireless = openCard(main, "Wireless switch", Switch2WirelessActivity.class);
        Screens.tap(wireless.findViewById(R.id.rl_left));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertBottomCommonDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        wireless.finish();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A mesh curtain added from the electrical list reads closed before any command; opened, closed,
        // dragged to 40% and paused, and its motor reversed, it reads them back after reopening.
        ActivityController<ScanMeshDeviceActivity> scanning = scan(main, "Electrical", "Mesh curtain");
        GatewayRadio.relay();
        RecyclerView nearby = scanning.get().findViewById(R.id.rv_device);
        await("the curtain found", 10, () -> laidOut(nearby).getChildCount() == 1);
        Screens.tap(nearby.getChildAt(0));
        scanning.pause();
        AddMeshBleConfigActivity curtainAdding = open(AddMeshBleConfigActivity.class);
        await("the curtain added", 30, () -> shows(curtainAdding.findViewById(R.id.tv_time_left), curtainAdding.getString(R.string.add_device_config_complete)));
        curtainAdding.onBackPressed();
        MainActivity rooms = open(MainActivity.class);
        await("the home list", 10, () -> card(rooms, "Top light") != null);
        RecyclerView roomList = (RecyclerView) card(rooms, "Top light").getParent();
        // The curtain's card, added last, is below the first screen: the user scrolls down to it.
        await("the new curtain closed", 30, () -> {
            roomList.scrollToPosition(roomList.getAdapter().getItemCount() - 1);
            return card(rooms, "Mesh curtain") != null && shows(card(rooms, "Mesh curtain"), rooms.getString(R.string.curtain_close));
        });
        WifiCurtainActivity curtain = openCard(rooms, "Mesh curtain", WifiCurtainActivity.class);
        TextView position = curtain.findViewById(R.id.tv_num);
        assertEquals("0%", position.getText().toString());
        int node = cloud.store.first("device", "pid", CURTAIN).getInt("locaDid");
        Screens.tap(curtain.findViewById(R.id.imp_open));
        await("the curtain open", 10, () -> SimGateway.send(0, node, 0x0182, null)[7] == 0 && shows(position, "100%"));
        Screens.tap(curtain.findViewById(R.id.imp_close));
        await("the curtain closed", 10, () -> SimGateway.send(0, node, 0x0182, null)[7] == 100 && shows(position, "0%"));
        SeekBar drag = curtain.findViewById(R.id.right_seekbar);
        drag.setProgress(40);
        shadowOf(drag).getOnSeekBarChangeListener().onStopTrackingTouch(drag);
        Screens.tap(curtain.findViewById(R.id.imp_stop));
        await("the curtain at 40%", 10, () -> SimGateway.send(0, node, 0x0182, null)[7] == 60 && shows(position, "40%"));
        Screens.tap(curtain.findViewById(R.id.tb_setting));
        Screens.tap(open(SettingActivity.class).findViewById(R.id.ssi_motor_reversal).findViewById(R.id.item_toggle));
        await("the motor reversed", 10, () -> SimGateway.send(0, node, 0x0182, null)[8] == 1);
        curtain.finish();
        await("the curtain's card at 40%", 10, () -> shows(card(rooms, "Mesh curtain"), rooms.getString(R.string.x0013, 40)));
        curtain = openCard(rooms, "Mesh curtain", WifiCurtainActivity.class);
        assertEquals("40%", ((TextView) curtain.findViewById(R.id.tv_num)).getText().toString());
        Screens.tap(curtain.findViewById(R.id.tb_setting));
        assertTrue(((DeviceSettingItem) open(SettingActivity.class).findViewById(R.id.ssi_motor_reversal)).isToggleIconSelected());
        curtain.finish();

        // Mesh lights added from the add-device list show their product's name on their cards: a
        // colour down light (its card opens its screen, which switches it and gives it colours that
        // read back after reopening), then two colour bulbs added in a batch.
        scanning = scan(main, "Lighting", "Mesh colour down light");
        GatewayRadio.relay();
        RecyclerView found = scanning.get().findViewById(R.id.rv_device);
        await("the down light found", 10, () -> laidOut(found).getChildCount() == 1);
        found.getChildAt(0).performClick();
        scanning.pause();
        AddMeshBleConfigActivity adding = open(AddMeshBleConfigActivity.class);
        TextView progress = adding.findViewById(R.id.tv_time_left);
        await("the down light added", 30, () -> adding.getString(R.string.add_device_config_complete).equals(progress.getText().toString()));
        adding.onBackPressed();
        MainActivity home = open(MainActivity.class);
        await("the home list", 10, () -> card(home, "Top light") != null);
        RecyclerView homeList = (RecyclerView) card(home, "Top light").getParent();
        // The cards added last are below the first screen: the user scrolls down to them.
        await("the down light online", 30, () -> {
            homeList.scrollToPosition(homeList.getAdapter().getItemCount() - 1);
            return card(home, "Mesh colour down light") != null && !shows(card(home, "Mesh colour down light"), offline);
        });
        BleCWRGBLightActivity downLight = openCard(home, "Mesh colour down light", BleCWRGBLightActivity.class);
        int address = cloud.store.first("device", "pid", DOWN_LIGHT).getInt("locaDid");
        ImpStateItem onOff = downLight.findViewById(R.id.imp_onoff);
        onOff.performClick();
        await("the down light on", 10, () -> SimGateway.send(0, address, 0x0182, null)[0] == 1 && onOff.getState() == ImpStateItem.STATE_SELECTED);
        // Switched off (a tap within 300 ms of the last is dropped), and on again from its screen opened
        // anew, it reads the lightness the light comes on at.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        onOff.performClick();
        await("the down light off", 10, () -> SimGateway.send(0, address, 0x0182, null)[0] == 0 && onOff.getState() == ImpStateItem.STATE_NORMAL);
        downLight.finish();
        downLight = openCard(home, "Mesh colour down light", BleCWRGBLightActivity.class);
        downLight.findViewById(R.id.imp_onoff).performClick();
        SeekBar downLightness = downLight.findViewById(R.id.sb_light);
        await("the down light on at its lightness", 10, () -> SimGateway.send(0, address, 0x0182, null)[0] == 1
                && downLightness.getProgress() == SimGateway.send(0, address, 0x0182, null)[1] * 100 / 0xFFFF);
        // In white mode the white panel's colour-temperature slider shows and no colour slider.
        View whiteTemp = downLight.findViewById(R.id.sb_color);
        await("the white panel", 10, whiteTemp::isShown);
        assertFalse(downLight.findViewById(R.id.sb_light_color).isShown());
        // A finger's drag of the colour temperature to 60 (of 192, step 12 of 38 above 800 K) sends 6,863 K at
        // the light's lightness, so it stays lit, and the screen opened again stands there.
        drag((SeekBar) whiteTemp, 60);
        await("the down light's temperature", 10, () -> SimGateway.send(0, address, 0x0182, null)[2] == 6863);
        assertEquals("the down light lit", 0xFFFF, SimGateway.send(0, address, 0x0182, null)[1]);
        downLight.finish();
        downLight = openCard(home, "Mesh colour down light", BleCWRGBLightActivity.class);
        SeekBar reopenedTemp = downLight.findViewById(R.id.sb_color);
        await("the temperature read back", 10, () -> Math.abs(reopenedTemp.getProgress() - 60) <= 1);
        // Its screen has no colour button: set to red elsewhere (its own remote), the light opens its
        // screen on the colour panel, where a finger on the green preset, then on the blue one, sends each colour.
        SimGateway.send(0, address, 0x7782, new byte[]{-1, -1, 0, 0, -1, -1});
        downLight.finish();
        downLight = openCard(home, "Mesh colour down light", BleCWRGBLightActivity.class);
        RecyclerView presets = downLight.findViewById(R.id.rv_color);
        await("the colour panel", 10, presets::isShown);
        for (int color : new int[]{0xFF00FF00, 0xFF0000FF}) {
            Screens.tap(laidOut(presets).getChildAt(color == 0xFF00FF00 ? 3 : 5));
            int hue = ColorUtils.packHslIntFromColor(color)[0];
            await("the down light's preset " + Integer.toHexString(color), 10, () -> SimGateway.send(0, address, 0x0182, null)[3] == hue);
        }
        downLight.finish();
        downLight = openCard(home, "Mesh colour down light", BleCWRGBLightActivity.class);
        assertEquals(View.VISIBLE, downLight.findViewById(R.id.ll_rgb_mode).getVisibility());
        assertTrue(downLight.findViewById(R.id.sb_light_color).isShown());
        assertFalse(downLight.findViewById(R.id.sb_color).isShown());
        // Its back and settings icons show with a size, and a finger's touch on settings opens its settings screen.
        View back = downLight.findViewById(R.id.tb_back);
        Screens.tap(downLight.findViewById(R.id.tb_setting));
        assertTrue("back shows with a size", back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        open(SettingActivity.class).finish();
        // Cmd mode lists the modes: the one picked reaches the light and shows checked.
        downLight.findViewById(R.id.imp_mode).performClick();
        RecyclerView modes = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list));
        // It opens on the list: the edit panel's sliders and its back stay hidden with that panel.
        View slider = ShadowDialog.getLatestDialog().findViewById(R.id.sb_light);
        assertTrue(modes.isShown());
        assertFalse("the edit panel shows at rest", slider.isShown() || ShadowDialog.getLatestDialog().findViewById(R.id.tv_back).isShown());
        modes.getChildAt(0).performClick();
        await("the down light's warm mode", 10, () -> SimGateway.send(0, address, 0x0182, null)[5] == 3);
        assertEquals(R.mipmap.ic_mode_3_checked, shadowOf(((ImageView) laidOut(modes).getChildAt(0).findViewById(R.id.item_icon))
                .getDrawable()).getCreatedFromResId());
        downLight.finish();

        scanning = scan(home, "Lighting", "Mesh RGB bulb");
        scanning.get().findViewById(R.id.tb_menu).performClick();
        scanning.pause();
        BatchAddMeshBleConfigActivity batch = open(BatchAddMeshBleConfigActivity.class);
        RecyclerView added = batch.findViewById(R.id.rv_device);
        for (int i = 1; i <= 2; i++) {
            int count = i;
            GatewayRadio.relay();
            await("bulb " + i + " added", 30, () -> added.getAdapter().getItemCount() == count);
        }
        batch.findViewById(R.id.bt_fun1).performClick();
        MainActivity again = open(MainActivity.class);
        await("the home list", 10, () -> card(again, "Top light") != null);
        RecyclerView cardList = (RecyclerView) card(again, "Top light").getParent();
        // The cards added last are below the first screen: the user scrolls down to them.
        await("two bulbs listed", 10, () -> {
            cardList.scrollToPosition(cardList.getAdapter().getItemCount() - 1);
            return cards(laidOut(cardList), "Mesh RGB bulb") == 2;
        });
        // A bulb switched on from its screen, then set to a white of 10,400 K by a finger, keeps its lightness.
        BleCWRGBLightActivity2 bulb = openCard(again, "Mesh RGB bulb", BleCWRGBLightActivity2.class);
        int bulbAddress = cloud.store.table("device").get((long) bulb.getIntent().getIntExtra(BaseActivity.EXTRA_START_TYPE, 0)).getInt("locaDid");
        bulb.findViewById(R.id.imp_onoff).performClick();
        SeekBar bulbTemp = bulb.findViewById(R.id.sb_color);
        await("the bulb on", 10, () -> SimGateway.send(0, bulbAddress, 0x0182, null)[0] == 1 && bulbTemp.isEnabled());
        drag(bulbTemp, 19);
        await("the bulb white", 10, () -> Math.abs(SimGateway.send(0, bulbAddress, 0x0182, null)[2] - 10400) <= 600);
        assertEquals("the bulb's lightness", 0xFFFF, SimGateway.send(0, bulbAddress, 0x0182, null)[1]);
        // In colour mode a finger on the hue arc's top (progress 50) and right (83) sends those hues.
        Screens.tap(bulb.findViewById(R.id.imp_color));
        View hues = bulb.findViewById(R.id.arc_seek_bar);
        await("the bulb's colour panel", 10, hues::isShown);
        for (int degrees : new int[]{270, 0}) {
            touchArc(hues, degrees);
            int hue = degrees == 270 ? 180 : 299;
            await("the bulb's hue " + hue, 10, () -> Math.abs(SimGateway.send(0, bulbAddress, 0x0182, null)[3] * 360 / 0xFFFF - hue) <= 2);
        }
        // White shows the white panel; a colour mode from the menu (above 6) the colour panel, the bulb reporting each.
        Screens.tap(bulb.findViewById(R.id.imp_sewen));
        await("the bulb's white panel", 10, () -> bulbTemp.isShown() && !hues.isShown());
        Screens.tap(bulb.findViewById(R.id.imp_mode));
        Dialog bulbModes = ShadowDialog.getLatestDialog();
        View modeEdit = bulbModes.findViewById(R.id.item_edit), palette = bulbModes.findViewById(R.id.item_color);
        assertFalse("edit or palette with no mode picked", modeEdit.isShown() || palette.isShown());
        Screens.tap(laidOut(bulbModes.findViewById(R.id.alert_list)).getChildAt(4));
        await("the bulb's mode 7", 10, () -> SimGateway.send(0, bulbAddress, 0x0182, null)[5] == 7 && hues.isShown() && !bulbTemp.isShown());
        assertTrue("mode 7's edit and palette", modeEdit.isShown() && palette.isShown());
        // The mode's colour edit lists the mode's colours; a colour added (the add cell) and saved the bulb keeps,
        // and the edit opened again lists it.
        Screens.tap(palette);
        RecyclerView cells = open(BleCWRGBLightModeEditActivity2.class).findViewById(R.id.rv_color);
        await("the mode's colours", 10, () -> colours(cells).equals(Arrays.asList(0xFF0000, 0x00FF00, 0x0000FF)));
        Screens.tap(cells.getChildAt(3));
        int addedColour = ColorUtils.parseHslToColor(ColorUtils.packHsl(colours(cells).get(3))) & 0xFFFFFF;
        Screens.tap(cells.getRootView().findViewById(R.id.tb_menu));
        byte[] sceneGet = {(byte) 0xE2, 0, 0x0D, 7};
        await("the colour kept", 10, () -> SimGateway.ask(0, bulbAddress, 0x211E0, sceneGet)[6] == 4);
        byte[] kept = SimGateway.ask(0, bulbAddress, 0x211E0, sceneGet);
        assertEquals(addedColour, (kept[16] & 0xFF) << 16 | (kept[17] & 0xFF) << 8 | kept[18] & 0xFF);
        Screens.tap(palette);
        RecyclerView reopened = open(BleCWRGBLightModeEditActivity2.class).findViewById(R.id.rv_color);
        await("the colour listed again", 10, () -> colours(reopened).equals(Arrays.asList(0xFF0000, 0x00FF00, 0x0000FF, addedColour)));
        // Mode 4 (not editable) hides them again.
        Screens.tap(laidOut(bulbModes.findViewById(R.id.alert_list)).getChildAt(1));
        assertFalse("mode 4's edit or palette", modeEdit.isShown() || palette.isShown());
    }

    /** Opens the product from the add menu's group list and its direct mesh scan, once that scan runs. */
    private static ActivityController<ScanMeshDeviceActivity> scan(MainActivity main, String group, String product) throws Exception {
        main.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        ActivityController<AddDeviceNewActivity> menu = Robolectric.buildActivity(AddDeviceNewActivity.class,
                Screens.started(AddDeviceNewActivity.class)).setup();
        RecyclerView types = menu.get().findViewById(R.id.rv_type);
        await("the product groups", 10, () -> row(types, group) != null);
        row(types, group).performClick();
        RecyclerView list = menu.get().findViewById(R.id.rv_data);
        await(product, 10, () -> row(list, product) != null);
        await("the nearby scan", 10, () -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        row(list, product).performClick();
        menu.pause().stop();
        open(AddBleDeviceActivity.class).findViewById(R.id.si_direct).performClick();
        ActivityController<ScanMeshDeviceActivity> scanning = Robolectric.buildActivity(ScanMeshDeviceActivity.class,
                Screens.started(ScanMeshDeviceActivity.class)).setup();
        await("the mesh scan", 10, () -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        return scanning;
    }

    /**
     * A finger's drag along bar from its thumb to where progress stands: its window is laid out as a
     * screen of 720 x 1280 and the touch (down, moves, up) goes to the window there. Then the main looper runs.
     */
    private static void drag(SeekBar bar, int progress) {
        View window = bar.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        assertTrue("no finger can drag " + bar, bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight(), range = bar.getMax() - bar.getMin();
        float from = at[0] + bar.getPaddingLeft() + track * (bar.getProgress() - bar.getMin()) / range;
        float to = at[0] + bar.getPaddingLeft() + track * (progress - bar.getMin()) / range, y = at[1] + bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int step = 0; step <= 6; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent touch = MotionEvent.obtain(now, now + step * 20, action, from + (to - from) * Math.min(step, 5) / 5, y, 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * A finger's touch (down, up) on arc's ring at degrees (clockwise from its right): its window is laid
     * out as a screen of 720 x 1280, the scroll view brings the arc whole on the screen, and the touch goes
     * to the window there. Then the main looper runs.
     */
    private static void touchArc(View arc, double degrees) {
        View window = arc.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        arc.requestRectangleOnScreen(new Rect(0, 0, arc.getWidth(), arc.getHeight()), true);
        Rect shown = new Rect();
        assertTrue("no finger can reach " + arc, arc.isShown() && arc.getGlobalVisibleRect(shown)
                && shown.width() == arc.getWidth() && shown.height() == arc.getHeight() && arc.getHeight() > 0);
        float ring = Math.min(arc.getWidth(), arc.getHeight()) * 5 / 12f;
        float x = shown.centerX() + ring * (float) Math.cos(Math.toRadians(degrees));
        float y = shown.centerY() + ring * (float) Math.sin(Math.toRadians(degrees));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The colours a colour edit's cells show on its screen of 720 x 1280, in order (its add and empty cells show none). */
    private static List<Integer> colours(RecyclerView cells) {
        View window = cells.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            Drawable shown = ((ImageView) cells.getChildAt(i).findViewById(R.id.item_color)).getDrawable();
            if (shown instanceof GradientDrawable) colours.add(((GradientDrawable) shown).getColor().getDefaultColor() & 0xFFFFFF);
        }
        return colours;
    }

    private static int cards(RecyclerView list, String name) {
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) count++;
        }
        return count;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static int key(WallPanel8KeyActivity panel, int id) {
        return ((TextView) panel.findViewById(id).findViewById(R.id.tv_off)).getCurrentTextColor();
    }
}