/*
 * Drives the home screen through Robolectric against an AppCloud instance built fresh for each
 * test and shut down after it, with Retrofit's platform shadowed. The test registers a canned
 * home-list body, starts MainActivity with the intent from cloud.signIn, then polls with
 * AppCloud.await until the home name, room tabs and card list reflect the current home. The cards
 * helper reads a room page's adapter data from the fragment manager, while Screens.card and
 * Screens.tap work on laid-out views.
 */
package com.dradafen.iot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.view.adpter.HomeAdapter;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The main screen after sign-in: the cloud's home list makes the current home live, and the home
 * page shows its name, its rooms as tabs and its devices as cards; its edit bar shows only from a long
 * press on a card until Cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class MainActivityTest {

    /**
     * Request path the canned home-list body is registered under.
     */
    static final String HOME_LIST = "u-app/auth/sy/v1/home/user/get/homeList2";
    private AppCloud cloud;

    @BeforeClass
    public static void address() {
        AppCloud.setAddress();
    }

    @Before
    public void setUp() throws Exception {
        cloud = new AppCloud();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void afterSignInTheCurrentHomeShowsWithItsRoomsAndDevices() throws Exception {
        // Two homes: Office (hid 2, homeCurrent 0) with room Desk, and Flat (hid 1, homeCurrent 1)
        // with Kitchen (11) and Default (12) plus device 101 in roomId 11; Flat comes second, so
        // the current flag, not list order, must pick it.
        cloud.ok(HOME_LIST, new JSONObject("{\"homeInfoList\":["
                + "{\"hid\":2,\"userId\":7,\"homeName\":\"Office\",\"homeCurrent\":0,\"roomInfoList\":["
                + "{\"hid\":2,\"roomId\":21,\"roomName\":\"Desk\",\"roomType\":1}]},"
                + "{\"hid\":1,\"userId\":7,\"homeName\":\"Flat\",\"homeCurrent\":1,\"roomInfoList\":["
                + "{\"hid\":1,\"roomId\":11,\"roomName\":\"Kitchen\",\"roomType\":0},"
                + "{\"hid\":1,\"roomId\":12,\"roomName\":\"Default\",\"roomType\":1}],"
                + "\"deviceInfoList\":[{\"roomId\":11,\"remarks\":\"Kettle plug\",\"role\":1,\"deviceInfo\":"
                + "{\"deviceId\":101,\"hid\":1,\"userId\":7,\"productId\":\"00080101000202\",\"deviceStatus\":1,"
                + "\"deviceAddress\":\"AABBCCDDEE01\"}}]}]}"));
        Intent main = cloud.signIn();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TextView home = activity.findViewById(R.id.tv_home_name);
        // Polls rather than asserting at once, since the list arrives after setup.
        AppCloud.await("the home list", () -> "Flat".equals(home.getText().toString()));
        TabLayout rooms = activity.findViewById(R.id.tab_room);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < rooms.getTabCount(); i++) {
            // Each title is followed by '|', so the check below needs a tab whose title ends in
            // Kitchen.
            tabs.append(rooms.getTabAt(i).getText()).append('|');
        }
        assertTrue(tabs.toString(), tabs.toString().contains("Kitchen|"));
        // Desk belongs to hid 2, Office, so finding it would mean the other home's rooms were
        // loaded.
        assertFalse("rooms of the other home", tabs.toString().contains("Desk"));
        // The Kitchen page's card list is read.
        AppCloud.await("the Kitchen page's cards", () -> !cards(activity, 11).isEmpty());
        // Device 101 has roomId 11, so Kitchen holds exactly one card, and its remarks, Kettle
        // plug, serve as the device name.
        List<CardBean> kitchen = cards(activity, 11);
        assertEquals(1, kitchen.size());
        assertEquals(101, kitchen.get(0).deviceModel.getDeviceId());
        assertEquals("Kettle plug", kitchen.get(0).deviceModel.getDeviceName());

        // At rest no edit bar or guide shows; a long press on the card shows the edit bar and Cancel hides it.
        View cancel = activity.findViewById(R.id.menu_cancel), move = activity.findViewById(R.id.menu_move);
        // isShown is false when the view or any ancestor is hidden, so a hidden parent also counts
        // as not shown.
        assertFalse(cancel.isShown() || move.isShown() || activity.findViewById(R.id.tv_skip).isShown());
        // Screens.card lays the shown page's list out at 720 x 1280 and returns null until a row
        // with this text exists.
        AppCloud.await("the card", () -> Screens.card(activity, "Kettle plug") != null);
        Screens.card(activity, "Kettle plug").performLongClick();
        assertTrue(cancel.isShown() && move.isShown());
        // A touch at Cancel's centre, which needs it shown with a non-zero size after layout.
        Screens.tap(cancel);
        assertFalse(cancel.isShown() || move.isShown());
    }

    /**
     * Returns the adapter data of the DeviceListFragment whose current room id is rid and whose
     * view exists; an empty list while no such page is built lets the await above keep polling.
     */
    private static List<CardBean> cards(MainActivity activity, int rid) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof DeviceListFragment && ((DeviceListFragment) page).getCurRid() == rid && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.rv_device);
                return ((HomeAdapter) list.getAdapter()).getData();
            }
        }
        return Collections.emptyList();
    }
}
