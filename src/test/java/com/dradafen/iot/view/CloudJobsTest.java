package com.dradafen.iot.view;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.bindMqttService;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.ui.AliJsInterface;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.AlertMsgTopDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.home.HomeAddActivity;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.room.RoomEditActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.google.android.material.tabs.TabLayout;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;

/**
 * The cloud's jobs end to end, through the app's own screens against the cloud stand-in: a new
 * account is registered and signed in, a home made in the home manager shows with its rooms on the
 * home screen (a finger on a room's name in the room manager opens its edit), and a device added
 * through the app (paired from Retry, after a pairing with it switched off failed) is listed (its
 * card's background covering the card) and switched on by the first tap on its
 * screen and off by the second through MQTT (its settings screen shows its own rows alone, titled),
 * as a lamp and a Wi-Fi light picked from the lighting list are switched from their cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class CloudJobsTest {

    private static final String SOCKET = "00080101000202";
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
    public void registerSignInMakeAHomeAndSwitchADevice() throws Exception {
        bindMqttService();
        String account = "e2e@example.com";

        // Sign-in screen -> register screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started(RegisterActivity.class)).setup().get();
        TextView country = register.findViewById(R.id.tv_country);
        AppCloud.await("the region list", () -> country.getText().length() > 0
                && !country.getText().toString().equals(register.getString(R.string.login_page_select_region)));

        // The check code: the code button opens the slider page, whose script hands its result to the app.
        SuperEditText accountField = register.findViewById(R.id.set_account);
        accountField.getEdContent().setText(account);
        Screens.tap(accountField.findViewById(R.id.super_code_view));
        assertTrue("the slider shows", register.findViewById(R.id.rl_parent).isShown());
        WebView slider = register.findViewById(R.id.web_verify);
        ((AliJsInterface) shadowOf(slider).getJavascriptInterface("testInterface")).getSlideData("{\"sessionid\":\"s1\",\"sig\":\"g1\",\"nc_token\":\"t1\"}");
        AppCloud.await("the check code", () -> checkCode(account) != null);

        ((SuperEditText) register.findViewById(R.id.set_code)).getEdContent().setText(checkCode(account));
        ((SuperEditText) register.findViewById(R.id.set_pwd)).getEdContent().setText("secret1");
        ((SuperEditText) register.findViewById(R.id.set_pwd_affirm)).getEdContent().setText("secret1");
        register.findViewById(R.id.cb_agree).performClick();
        register.findViewById(R.id.bt_register).performClick();

        // Registered, the app signs the account in and opens the home screen. The app makes no home
        // itself: the user makes one with two rooms in the home manager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.findViewById(R.id.tv_home_name).performClick();
        AppCloud.await("the home list dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertMsgTopDialog);
        Dialog homes = ShadowDialog.getLatestDialog();
        homes.findViewById(R.id.rl_family_mgr).performClick();
        HomeManagerActivity manager = Robolectric.buildActivity(HomeManagerActivity.class, started(HomeManagerActivity.class)).setup().get();
        manager.findViewById(R.id.tb_menu).performClick();
        HomeAddActivity adding = Robolectric.buildActivity(HomeAddActivity.class, started(HomeAddActivity.class)).setup().get();
        ((EditText) adding.findViewById(R.id.et_home_name)).setText("Flat");
        RecyclerView roomNames = adding.findViewById(R.id.rv);
        String[] rooms = new String[2];
        for (int i = 0; i < 2; i++) {
            View item = roomNames.getChildAt(i);
            rooms[i] = ((TextView) item.findViewById(R.id.item_content)).getText().toString();
            item.findViewById(R.id.item_content).performClick();
        }
        adding.findViewById(R.id.tb_menu).performClick();
        AppCloud.await("the home made", () -> ShadowDialog.getLatestDialog() instanceof AlertMsgDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
        manager.finish();

        // The new home is picked in the home list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.tv_home_name).performClick();
        AppCloud.await("the home list again", () -> ShadowDialog.getLatestDialog() instanceof AlertMsgTopDialog && ShadowDialog.getLatestDialog() != homes);
        RecyclerView homeList = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        AppCloud.await("Flat listed", () -> row(homeList, "Flat") != null);
        row(homeList, "Flat").performClick();
        TextView homeName = main.findViewById(R.id.tv_home_name);
        AppCloud.await("the home on the home screen", () -> "Flat".equals(homeName.getText().toString()));
        TabLayout tabs = main.findViewById(R.id.tab_room);
        AppCloud.await("its rooms as tabs", () -> tabText(tabs).contains(rooms[0] + "|") && tabText(tabs).contains(rooms[1] + "|"));

        // In the room manager a finger on a room's name opens its edit.
        main.findViewById(R.id.iv_room_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_room).performClick();
        RoomManagerActivity roomManager = open(RoomManagerActivity.class);
        RecyclerView roomRows = roomManager.findViewById(R.id.rv_room);
        await("the rooms listed", 10, () -> row(roomRows, rooms[0]) != null || row(roomRows, rooms[1]) != null);
        String room = row(roomRows, rooms[0]) != null ? rooms[0] : rooms[1];
        Screens.tap(row(roomRows, room).findViewById(R.id.item_name));
        RoomEditActivity roomEdit = open(RoomEditActivity.class);
        assertTrue("the edit of " + room, Screens.shows(roomEdit.getWindow().getDecorView(), room));
        roomEdit.finish();
        roomManager.finish();

        // A Wi-Fi socket added through the app: the phone is on the home's Wi-Fi and the user allowed
        // its location (the host's part).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setSSID("\"HomeNet\"");
        shadowOf(network).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(network);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pair(main, "Electrical", "Wi-Fi socket", true);

        // Done opens the socket's control screen; the home screen lists it.
        Intent control = started(Activity.class);
        await("the socket listed", 10, () -> card(main, "Wi-Fi socket") != null);
        // Its card's background covers the card.
        View socketCard = card(main, "Wi-Fi socket");
        View background = socketCard.findViewById(R.id.item_view);
        assertTrue("the card has its background", background.getBackground() != null);
        assertEquals(socketCard.getWidth() + "x" + socketCard.getHeight(), background.getWidth() + "x" + background.getHeight());
        Activity socket = Robolectric.buildActivity(Class.forName(control.getComponent().getClassName()).asSubclass(Activity.class),
                control).setup().get();
        // The new socket is off: the first tap switches it on and the second off through MQTT; each
        // state report reaches the app and its screen.
        View onoff = socket.findViewById(R.id.imp_onoff);
        TextView hint = socket.findViewById(R.id.tv_hint);
        for (int tap = 0; tap < 2; tap++) {
            String now = tap == 0 ? "1" : "0";
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            onoff.performClick();
            AppCloud.await("the device switched to " + now, () -> onoff(SOCKET).equals(now));
            AppCloud.await("its report in the app", () -> onoff(SOCKET).equals(SYSdk.getCacheInstance()
                    .getDeviceForId(device(SOCKET).optInt("did")).getDeviceAttrs().get(DeviceStateAttrKey.STATUS)));
            String shown = socket.getString("1".equals(now) ? R.string.color_light_page_open : R.string.color_light_page_close);
            await("the screen shows it", 5, () -> hint.getText().toString().endsWith(shown));
        }
        // Its back and settings icons show with a size, and a finger's touch on settings opens its settings
        // screen, which shows none of the study lamp's, strip's, 8-key panel's, curtain's or group rows, and
        // its rows read their titles.
        View back = socket.findViewById(R.id.tb_back);
        Screens.tap(socket.findViewById(R.id.tb_setting));
        assertTrue("back shows with a size", back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        SettingActivity settings = open(SettingActivity.class);
        for (int other : new int[]{R.id.ssi_period_time, R.id.ssi_protect_eye, R.id.ssi_memory, R.id.ssi_select_len, R.id.ssi_8key_motor,
                R.id.ssi_8key_indicator_light, R.id.ssi_8key_lightness, R.id.ssi_motor_reversal, R.id.ssi_add_road_group,
                R.id.ssi_add_linkage_group, R.id.ssi_add_show_group, R.id.ssi_lightness_set}) {
            assertFalse(settings.getResources().getResourceEntryName(other), settings.findViewById(other).isShown());
        }
        assertEquals("", untitled(settings.getWindow().getDecorView()));
        assertEquals(settings.getString(R.string.common_device_mgr_page_room),
                ((TextView) settings.findViewById(R.id.ssi_room).findViewById(R.id.item_title)).getText().toString());
        settings.finish();

        // A lamp and a Wi-Fi light picked from the lighting list are paired and switched from their cards.
        for (String[] light : new String[][]{{"Lamp", "00080104000501"}, {"Wi-Fi CW light", "00080104000401"}}) {
            pair(main, "Wi-Fi lighting", light[0], false);
            await(light[0] + " listed", 10, () -> card(main, light[0]) != null);
            String before = onoff(light[1]);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            card(main, light[0]).findViewById(R.id.item_icon).performClick();
            await(light[0] + " switched", 10, () -> !onoff(light[1]).equals(before));
            await("its report in the app", 10, () -> onoff(light[1]).equals(SYSdk.getCacheInstance()
                    .getDeviceForId(device(light[1]).optInt("did")).getDeviceAttrs().get(DeviceStateAttrKey.STATUS)));
        }
    }

    /**
     * Picks product of group in the add menu and pairs it on the home Wi-Fi through the app's screens, up to Done
     * (firstOff: a first pairing with the device switched off fails and is retried).
     */
    private static void pair(MainActivity main, String group, String product, boolean firstOff) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The home screen shows its +, and a finger's touch on it opens the add menu.
        Screens.tap(main.findViewById(R.id.iv_add));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue("the add menu shows", menu != null && menu.isShowing());
        menu.getContentView().findViewById(R.id.item_1).performClick();
        AddDeviceNewActivity products = Robolectric.buildActivity(AddDeviceNewActivity.class, started(AddDeviceNewActivity.class)).setup().get();
        RecyclerView types = products.findViewById(R.id.rv_type);
        AppCloud.await("the product groups", () -> row(types, group) != null);
        row(types, group).performClick();
        RecyclerView productList = products.findViewById(R.id.rv_data);
        AppCloud.await(product, () -> row(productList, product) != null);
        row(productList, product).performClick();
        ActivityController<AddWifiDeviceRouterActivity> router = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class,
                started(AddWifiDeviceRouterActivity.class)).setup();
        ((SuperEditText) router.get().findViewById(R.id.set_pwd)).getEdContent().setText("homenet-pass");
        cloud.switchPairingDevice(!firstOff);
        Activity reset = next(router.get());
        AddWifiDeviceConfigActivity pairing = open(AddWifiDeviceConfigActivity.class);
        if (firstOff) {
            // No device answers: the pairing fails when its time is up, and Retry brings back the router
            // screen with its product and the Wi-Fi name, from which the device switched on is paired.
            ShadowLooper.idleMainLooper(AddWifiDeviceConfigActivity.MILLIS_IN_FUTURE + 1000, TimeUnit.MILLISECONDS);
            Screens.tap(pairing.findViewById(R.id.bt_retry));
            assertSame(router.get(), reopen(router, reset));
            assertEquals("HomeNet", ((SuperEditText) router.get().findViewById(R.id.set_wifi)).getEditText());
            cloud.switchPairingDevice(true);
            next(router.get());
            pairing = open(AddWifiDeviceConfigActivity.class);
        }
        TextView progress = pairing.findViewById(R.id.tv_time_left);
        String complete = pairing.getString(R.string.add_device_config_complete);
        await("the pairing", 60, () -> complete.equals(progress.getText().toString()));
        shadowOf(app).clearNextStartedActivities();
        pairing.findViewById(R.id.bt_fun1).performClick();
    }

    /** The router screen's Next and the reset guide's; the guide is returned. */
    private static Activity next(AddWifiDeviceRouterActivity router) throws Exception {
        router.findViewById(R.id.bt_ok).performClick();
        AddWifiDeviceRecoveryActivity reset = open(AddWifiDeviceRecoveryActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        reset.findViewById(R.id.bt_ok).performClick();
        return reset;
    }

    /**
     * The system's part when the app starts the router screen while one is open: the manifest's singleTask
     * finishes the screens above it and brings it back with the intent; the standard mode makes a new one.
     */
    private static AddWifiDeviceRouterActivity reopen(ActivityController<AddWifiDeviceRouterActivity> open, Activity... above) throws Exception {
        Intent intent = started(AddWifiDeviceRouterActivity.class);
        if (open.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return Robolectric.buildActivity(AddWifiDeviceRouterActivity.class, intent).setup().get();
        }
        for (Activity screen : above) screen.finish();
        return open.pause().stop().restart().start().newIntent(intent).resume().get();
    }

    /** The stand-in's record of the device of pid. */
    private static JSONObject device(String pid) {
        return cloud.store.first("device", "pid", pid);
    }

    /** The on/off state the device of pid reported ("" before any), under the app's state key. */
    private static String onoff(String pid) {
        synchronized (cloud.store) {
            JSONObject state = device(pid).optJSONObject("attrMaps");
            return state == null ? "" : state.optString(DeviceStateAttrKey.STATUS);
        }
    }

    /** The code the stand-in sent for account (null while none). */
    private static String checkCode(String account) {
        JSONObject sent = cloud.store.first("checkCode", "account", account);
        return sent == null ? null : sent.optString("checkCode", null);
    }

    /** The ids of the shown settings rows under view that read no title ("" when none). */
    private static String untitled(View view) {
        String found = view instanceof DeviceSettingItem && view.isShown() && ((TextView) view.findViewById(R.id.item_title)).length() == 0
                ? view.getResources().getResourceEntryName(view.getId()) + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found += untitled(((ViewGroup) view).getChildAt(i));
        return found;
    }

    private static String tabText(TabLayout tabs) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            text.append(tabs.getTabAt(i).getText()).append('|');
        }
        return text.toString();
    }
}
