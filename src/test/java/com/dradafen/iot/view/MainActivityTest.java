package com.dradafen.iot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen after sign-in: the cloud's home list makes the current home live, and the home
 * page shows its name, its rooms as tabs and its devices as cards.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
        AppCloud.await("the home list", () -> "Flat".equals(home.getText().toString()));
        TabLayout rooms = activity.findViewById(R.id.tab_room);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < rooms.getTabCount(); i++) {
            tabs.append(rooms.getTabAt(i).getText()).append('|');
        }
        assertTrue(tabs.toString(), tabs.toString().contains("Kitchen|"));
        for (int k = 0; k < 20; k++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); }
        dump(activity.getWindow().getDecorView(), "");
        System.out.println("DBG frags " + activity.getSupportFragmentManager().getFragments());
        AppCloud.await("the device card", () -> shows(activity.getWindow().getDecorView(), "Kettle plug"));
    }

    private static void dump(View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
