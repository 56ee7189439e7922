package com.dradafen.iot.view.device.settings.share;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.shows;
import static com.dradafen.iot.view.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;


import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.my.SharedDeviceListActivity;
import com.dradafen.smart.ShadowRetrofitPlatform;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Sharing a device, against the cloud stand-in, tapped as a finger on a phone's screen: the owner's
 * My > shared devices lists his socket and lamp, each shared with 0; the socket's row opens its share
 * list, from the cloud, where a share to an empty account is refused, one to a second account is listed,
 * a person removed goes; shared again, the shared devices list reads 1 for the socket, which reaches the
 * second account, which sees its card and switches it, and removing the share from its settings takes the
 * socket off its list and off the owner's share list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class SharedPersonActivityTest {

    private static final String GUEST = "guest@example.com";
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
    public void aSharedSocketReachesTheAccountItIsSharedWithAndIsRemovedThere() throws Exception {
        Screens.signIn(cloud, GUEST);
        MainActivity main = Screens.signIn(cloud, "owner@example.com");
        long socket = addDevice("00080101000202", "Socket");
        addDevice("00080104000501", "Lamp");
        SharedDeviceListActivity devices = sharedDevices(main);
        await("the socket and the lamp with 0", 10, () -> sharedWith(devices, "Socket", 0) && sharedWith(devices, "Lamp", 0));
        tap(row(devices.findViewById(R.id.rv), "Socket"));
        SharedPersonActivity list = open(SharedPersonActivity.class);
        await("the empty share list", 10, () -> list.mLlEmpty.getVisibility() == View.VISIBLE);
        ShareDeviceToUserActivity share = share(list, "");
        assertEquals(share.getString(R.string.share_device_accout_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
        share.finish();
        share(list, GUEST);
        await("the guest listed", 10, () -> list.mSharedDeviceAdapter.getItemCount() == 1);
        assertEquals(GUEST, list.mSharedDeviceAdapter.getItem(0).getUserAccountNumber());
        tap(list.mRv.getChildAt(0).findViewById(R.id.btn_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        await("the guest removed", 10, () -> list.mSharedDeviceAdapter.getItemCount() == 0 && list.mLlEmpty.getVisibility() == View.VISIBLE
                && cloud.store.where("share", "deviceId", socket).isEmpty());
        share(list, GUEST);
        await("the guest listed again", 10, () -> list.mSharedDeviceAdapter.getItemCount() == 1);
        tap(list.findViewById(R.id.tb_back));
        tap(devices.findViewById(R.id.tb_back));
        assertTrue(list.isFinishing() && devices.isFinishing());
        SharedDeviceListActivity again = sharedDevices(main);
        await("the socket with 1", 10, () -> sharedWith(again, "Socket", 1) && sharedWith(again, "Lamp", 0));

        // The guest, a member of a family's home that is its current one, signs in again: the socket is
        // on its home screen and switches from its card; a member's settings word the button remove-shared.
        Screens.signIn(cloud, "family@example.com");
        synchronized (cloud.store) {
            long guestId = cloud.store.first("user", "account", GUEST).getLong("userId");
            long family = cloud.store.first("member", "userId", cloud.store.first("user", "account", "family@example.com").getLong("userId")).getLong("hid");
            cloud.store.first("member", "userId", guestId).put("homeCurrent", 0);
            cloud.store.insert("member", "memberId", new JSONObject().put("hid", family).put("userId", guestId).put("memberName", "Guest")
                    .put("memberAccount", GUEST).put("userType", 9).put("hRelationStatus", 1).put("homeCurrent", 1));
        }
        MainActivity guest = signInAgain(GUEST);
        await("the shared socket's card", 10, () -> card(guest, "Socket") != null);
        tap(card(guest, "Socket").findViewById(R.id.item_icon));
        await("the socket on", 10, () -> "1".equals(onoff(socket)));
        tap(card(guest, "Socket"));
        tap(open(GatewayActivity.class).findViewById(R.id.tb_setting));
        SettingActivity settings = open(SettingActivity.class);
        assertTrue(shows(settings.findViewById(R.id.tv_device_delete), settings.getString(R.string.device_setting_remove_shared)));
        tap(settings.findViewById(R.id.tv_device_delete));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.common_setting_page_remove_share)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        await("the share removed", 10, () -> card(guest, "Socket") == null && cloud.store.where("share", "deviceId", socket).isEmpty());
    }

    /** Puts a device of pid named name in the owner's home (the stand-in's record, as pairing leaves it); answers its id. */
    private static long addDevice(String pid, String name) throws Exception {
        synchronized (cloud.store) {
            JSONObject owner = cloud.store.first("user", "account", "owner@example.com");
            long hid = cloud.store.first("member", "userId", owner.getLong("userId")).getLong("hid");
            return cloud.store.insert("device", "did", new JSONObject().put("pid", pid).put("deviceName", name)
                    .put("hid", hid).put("roomId", cloud.store.first("room", "hid", hid).getLong("roomId")).put("userId", owner.getLong("userId"))
                    .put("mainDeviceId", 0).put("deviceVersion", "1.0.0").put("deviceStatus", 1)
                    .put("attrMaps", new JSONObject("{\"onoff\":\"0\",\"status\":\"0\"}")).put("attrs", new JSONObject())).getLong("did");
        }
    }

    /** Taps the My tab and, the My page scrolled to it, its shared devices row, and opens the list. */
    private static SharedDeviceListActivity sharedDevices(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.rb_my));
        View row = main.findViewById(R.id.si_share);
        ((View) row.getParent().getParent()).scrollTo(0, row.getTop());
        tap(row);
        return open(SharedDeviceListActivity.class);
    }

    /** Whether the shared devices list shows name's row reading it shared with count people. */
    private static boolean sharedWith(SharedDeviceListActivity devices, String name, int count) {
        View row = row(devices.findViewById(R.id.rv), name);
        return row != null && shows(row, count + devices.getString(R.string.blank_space) + devices.getString(R.string.shared_page_person));
    }

    /** Taps the share list's add button and shares the device with account on the screen it opens. */
    private static ShareDeviceToUserActivity share(SharedPersonActivity list, String account) throws Exception {
        tap(list.mBtnAdd);
        ShareDeviceToUserActivity share = open(ShareDeviceToUserActivity.class);
        share.mEtAccount.setText(account);
        tap(share.mBtnShare);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return share;
    }

    /** Signs account (made by Screens.signIn before) in again on the sign-in screen and opens the home screen. */
    private static MainActivity signInAgain(String account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await("the region list", 10, () -> ((TextView) login.findViewById(R.id.tv_country)).getText().toString().startsWith("USA"));
        ((SuperEditText) login.findViewById(R.id.set_account)).getEdContent().setText(account);
        ((SuperEditText) login.findViewById(R.id.set_pwd)).getEdContent().setText("secret1");
        tap(login.findViewById(R.id.bt_login));
        MainActivity main = open(MainActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return main;
    }

    /** The socket's on/off state as the stand-in keeps it. */
    private static String onoff(long did) {
        synchronized (cloud.store) {
            return cloud.store.table("device").get(did).optJSONObject("attrMaps").optString("status");
        }
    }
}
