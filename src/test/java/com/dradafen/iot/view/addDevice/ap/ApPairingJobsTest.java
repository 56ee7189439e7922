package com.dradafen.iot.view.addDevice.ap;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.dialog.AlertMsgCenterApDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.activate.ap.SYApConfigTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Wi-Fi pairing in AP (compatibility) mode through the screens against the cloud stand-in: the
 * phone joins the device's access point, the device takes the home Wi-Fi, the phone returns to it
 * (the host's part: its Wi-Fi change and connection info) and the stand-in's pairing device is added;
 * where the phone joins another network instead, the pairing's question names the home Wi-Fi, whole
 * on its panel, and its answers go back to the router entry or, retrying, on with the pairing;
 * the switch is listed on the home screen and switched from its card. The Wi-Fi entry's dialog for an
 * empty password reads its buttons' words, and an empty group's card its own delete words, each on
 * its own opaque panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class ApPairingJobsTest {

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
    public void aWifiSwitchPairedInApModeIsListedAndSwitchedFromItsCard() throws Exception {
        MainActivity main = Screens.signIn(cloud, "ap@example.com");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        join(wifi, "HomeNet");

        // The Wi-Fi switch, its home Wi-Fi and password (none first, then one too short).
        main.findViewById(R.id.iv_add).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        AddDeviceNewActivity products = open(AddDeviceNewActivity.class);
        RecyclerView types = products.findViewById(R.id.rv_type);
        await("the product groups", 10, () -> row(types, "Electrical") != null);
        row(types, "Electrical").performClick();
        RecyclerView productList = products.findViewById(R.id.rv_data);
        await("the Wi-Fi switch", 10, () -> row(productList, "Wi-Fi switch") != null);
        row(productList, "Wi-Fi switch").performClick();
        ActivityController<AddWifiDeviceRouterActivity> entry = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class,
                started(AddWifiDeviceRouterActivity.class)).setup();
        AddWifiDeviceRouterActivity router = entry.get();
        SuperEditText password = router.findViewById(R.id.set_pwd);
        router.findViewById(R.id.bt_ok).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog noPassword = ShadowDialog.getLatestDialog();
        assertEquals(router.getString(R.string.common_btn_cancel), ((TextView) noPassword.findViewById(R.id.alert_cancel)).getText().toString());
        assertEquals(router.getString(R.string.common_btn_sure), ((TextView) noPassword.findViewById(R.id.alert_ok)).getText().toString());
        Screens.panel(noPassword.getWindow().getDecorView(), "wifi-no-password");
        Screens.tap(noPassword.findViewById(R.id.alert_cancel));
        assertFalse(noPassword.isShowing());
        password.getEdContent().setText("short");
        router.findViewById(R.id.bt_ok).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(router.getString(R.string.add_wifi_device2_pwd_less_8), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
        password.getEdContent().setText("homenet-pass");
        router.findViewById(R.id.bt_ok).performClick();

        // AP mode; once the device took the home Wi-Fi, the phone joins another network: the pairing asks, naming
        // the home Wi-Fi, on a panel of a width, its text and answers whole; Cancel returns to the router entry.
        List<ActivityController<?>> above = new ArrayList<>();
        APConfigActivity pairing = apMode(app, wifi, above).get();
        wifiChange(app, wifi, "OtherNet");
        Dialog question = question();
        assertTrue("the question's width", question.getWindow().getDecorView().getWidth() > 0);
        TextView text = question.findViewById(R.id.alert_content);
        assertTrue(text.getText().toString(), text.getText().toString().endsWith(" HomeNet") && text.getLineCount() <= 2);
        for (int id : new int[]{R.id.alert_ok, R.id.alert_cancel}) {
            TextView answer = question.findViewById(id);
            assertTrue(answer.getText() + " whole", answer.length() > 0 && answer.getLineCount() == 1 && answer.getWidth() > 0 && answer.getHeight() > 0);
        }
        Screens.panel(question.getWindow().getDecorView(), "ap-rejoin-router");
        Screens.tap(question.findViewById(R.id.alert_cancel));
        assertNotNull(started(AddWifiDeviceRouterActivity.class));
        assertTrue(pairing.isFinishing());
        // The router entry (singleTask) comes back, the screens above it closed; the user rejoins the home Wi-Fi on the way.
        for (ActivityController<?> screen : above) screen.pause().stop().destroy();
        entry.pause().stop();
        join(wifi, "HomeNet");
        entry.restart().start().resume();
        assertEquals("HomeNet", ((SuperEditText) router.findViewById(R.id.set_wifi)).getEditText());
        password.getEdContent().setText("homenet-pass");
        router.findViewById(R.id.bt_ok).performClick();

        // Again, and OK retries: the phone's Wi-Fi settings open, the phone rejoins the home Wi-Fi there and the pairing goes on.
        ActivityController<APConfigActivity> again = apMode(app, wifi, above);
        pairing = again.get();
        // The success mark, its text and the end buttons show only once the pairing has ended, Retry only on a failure.
        int[] ended = {R.id.iv_circle_success, R.id.tv_circle_success, R.id.bt_fun1, R.id.bt_fun2};
        for (int id : ended) assertFalse(pairing.findViewById(id).isShown());
        assertFalse(pairing.findViewById(R.id.bt_retry).isShown());
        assertTrue(pairing.findViewById(R.id.tv_progress).isShown());
        wifiChange(app, wifi, "OtherNet");
        Screens.tap(question().findViewById(R.id.alert_ok));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        again.pause().stop();
        wifiChange(app, wifi, "HomeNet");
        again.restart().start().resume();
        TextView progress = pairing.findViewById(R.id.tv_time_left);
        String complete = pairing.getString(R.string.add_device_config_complete);
        await("the pairing", 30, () -> complete.equals(progress.getText().toString()));
        for (int id : ended) assertTrue(pairing.findViewById(id).isShown());
        assertFalse("the ring's percent gives way to the success mark", pairing.findViewById(R.id.tv_progress).isShown());
        pairing.findViewById(R.id.bt_fun1).performClick();

        // The switch is listed and switched from its card through MQTT.
        await("the switch listed", 10, () -> card(main, "Wi-Fi switch") != null);
        assertEquals("00080103000102", device().getString("pid"));
        String before = onoff();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        card(main, "Wi-Fi switch").findViewById(R.id.item_icon).performClick();
        await("the switch switched", 10, () -> !onoff().equals(before));
        await("its report in the app", 10, () -> onoff().equals(SYSdk.getCacheInstance()
                .getDeviceForId(device().optInt("did")).getDeviceAttrs().get(DeviceStateAttrKey.STATUS)));

        // A group left with no device: its card offers managing or deleting it, in those words; deleting takes it away.
        synchronized (cloud.store) {
            cloud.store.insert("group", "groupId", new JSONObject().put("groupName", "Empty group").put("groupPid", device().getString("pid"))
                    .put("groupType", 1).put("hid", device().getLong("hid")).put("roomId", device().getLong("roomId"))
                    .put("groupDeviceList", new JSONArray()).put("attrs", new JSONObject()));
        }
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the group listed", 10, () -> card(main, "Empty group") != null);
        card(main, "Empty group").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog emptyGroup = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.group_mgr), ((TextView) emptyGroup.findViewById(R.id.alert_cancel)).getText().toString());
        assertEquals(main.getString(R.string.group_page_delete_group), ((TextView) emptyGroup.findViewById(R.id.alert_ok)).getText().toString());
        Screens.panel(emptyGroup.getWindow().getDecorView(), "group-delete");
        Screens.tap(emptyGroup.findViewById(R.id.alert_ok));
        await("the group deleted", 10, () -> card(main, "Empty group") == null && cloud.store.table("group").isEmpty());
    }

    /**
     * From the router entry's next: AP mode from the set-up guide's menu, the phone on the device's access point;
     * the screens opened go to above, the pairing screen last.
     */
    private static ActivityController<APConfigActivity> apMode(Application app, WifiManager wifi, List<ActivityController<?>> above) throws Exception {
        // The user waits for the guide (its button reads a word once the product's details came); the menu's modes need them.
        ActivityController<AddWifiDeviceRecoveryActivity> guiding = Robolectric.buildActivity(AddWifiDeviceRecoveryActivity.class,
                started(AddWifiDeviceRecoveryActivity.class)).setup();
        AddWifiDeviceRecoveryActivity guide = guiding.get();
        await("the set-up guide", 10, () -> ((TextView) guide.findViewById(R.id.bt_ok)).length() > 0);
        guide.findViewById(R.id.tb_menu).performClick();
        TextView apMode = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_ap);
        assertEquals(guide.getString(R.string.config_compatibility_mode), apMode.getText().toString());
        apMode.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        guide.findViewById(R.id.bt_ok).performClick();
        ActivityController<ConnectDeviceAPActivity> joining = Robolectric.buildActivity(ConnectDeviceAPActivity.class,
                started(ConnectDeviceAPActivity.class)).setup();
        joining.get().findViewById(R.id.bt_connect_ap).performClick();
        joining.pause().stop();
        join(wifi, "LS_03_0001_00_1A2B_020100_01");
        joining.restart().start().resume();
        ActivityController<APConfigActivity> pairing = Robolectric.buildActivity(APConfigActivity.class, started(APConfigActivity.class)).setup();
        above.addAll(Arrays.asList(guiding, joining, pairing));
        return pairing;
    }

    /** The phone joins the network ssid while the pairing waits for the home Wi-Fi (the host's part, its broadcast). */
    private static void wifiChange(Application app, WifiManager wifi, String ssid) throws Exception {
        await("the app waiting for the home Wi-Fi", 20, () -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getBroadcastReceiver() instanceof SYApConfigTask.WifiChangedListener));
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected).putExtra(WifiManager.EXTRA_WIFI_INFO, join(wifi, ssid)));
    }

    /** The pairing's question when the phone is not on the home Wi-Fi, shown and laid out. */
    private static Dialog question() throws Exception {
        await("the question", 10, () -> ShadowDialog.getLatestDialog() instanceof AlertMsgCenterApDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** The phone is on the network ssid (the host's part). */
    private static WifiInfo join(WifiManager wifi, String ssid) {
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setSSID(ssid);
        shadowOf(network).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(network);
        return network;
    }

    /** The stand-in's record of the one device. */
    private static JSONObject device() {
        synchronized (cloud.store) {
            return cloud.store.table("device").values().iterator().next();
        }
    }

    /** The on/off state the device reported ("" before any). */
    private static String onoff() {
        synchronized (cloud.store) {
            JSONObject state = device().optJSONObject("attrMaps");
            return state == null ? "" : state.optString(DeviceStateAttrKey.STATUS);
        }
    }
}
