/*
 * Drives a device's timer screens against an SdkServer whose replies the test sets per request
 * path. Setup gives the server a home with one plug, device 801. The test opens the timer list for
 * that device, goes to the set screen, and confirms a time and the first action. It then checks
 * the body posted to the add path, changes the list reply to hold that timer, and waits for the
 * list to show it. Every wait uses run, which pumps the main looper.
 */
package com.dradafen.iot.view.device.nvcclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.view.Screens;
import com.dradafen.smart.SdkServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A device's timer: from the timer list the user adds one (time and action), the cloud keeps it
 * and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClockActivityTest {

    /**
     * Both paths are the keys that cloud.ok registers a reply under and that cloud.payload reads
     * the posted body from.
     */
    private static final String LIST = "u-timing/auth/timing/user/query/list.do";
    private static final String ADD = "u-timing/auth/timing/user/add.do";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
        // Device 801 here must match the intent's intentCode and the id asserted in the sent
        // timer.
        cloud.homeWithDevices("[{\"roomId\":11,\"remarks\":\"Plug\",\"deviceInfo\":{\"deviceId\":801,\"hid\":1,"
                + "\"deviceAddress\":\"A4:C1:38:00:08:01\",\"productId\":\"00080101000202\",\"deviceStatus\":1}}]");
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void aNewTimerIsSentToTheCloudAndTheListShowsIt() throws Exception {
        // An empty list reply first, so the list starts with zero rows. The add request gets an
        // empty body back.
        cloud.ok(LIST, new JSONArray());
        cloud.ok(ADD, "");
        // As a device screen opens it: startActivity(ClockActivity.class, deviceId, controlType).
        Intent open = new Intent().putExtra("intentCode", 801).putExtra("CONTROL_TYPE", 2);
        ClockActivity list = Robolectric.buildActivity(ClockActivity.class, open).setup().get();
        // Gives the list request time to come back before its rows are counted.
        run(300);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_time)).getAdapter().getItemCount());
        Screens.tap(list.findViewById(R.id.tb_share));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ClockSetSYActivity.class.getName(), next.getComponent().getClassName());
        ClockSetSYActivity set = Robolectric.buildActivity(ClockSetSYActivity.class, next).setup().get();
        run(300);
        // A new timer runs once: its repeat row reads so, with a size a finger finds.
        View repeat = set.findViewById(R.id.item_repeat);
        assertTrue("the repeat row reads once", Screens.shows(repeat, set.getString(R.string.common_clock_page_execute_once))
                && repeat.getHeight() > 0);

        ((RecyclerView) set.findViewById(R.id.rv_setting)).getChildAt(0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        // Confirming the picker without changes keeps the time it opened with.
        picker.findViewById(R.id.dialog_ok).performClick();
        // The first action, "open", is a single choice: a finger on its word selects it.
        Screens.tap(((RecyclerView) set.findViewById(R.id.rv_action)).getChildAt(0).findViewById(R.id.cb_item));
        set.findViewById(R.id.tb_menu).performClick();

        // The timer's id, its run-once mode and an on/off of "1" for the chosen open action must
        // all reach the cloud.
        JSONObject sent = cloud.payload(ADD);
        assertEquals(801, sent.getInt("id"));
        assertEquals("once", sent.getString("dtMode"));
        assertEquals("1", sent.getJSONObject("startInfo").getJSONObject("trigger").getString("onoff"));
        // The cloud keeps it: its list now holds the timer as sent.
        cloud.ok(LIST, new JSONArray().put(new JSONObject().put("dtid", 5).put("deviceId", 801).put("dtStatus", 1)
                .put("dtName", sent.getString("dtName")).put("dtDays", sent.getString("dtDays"))
                .put("startInfo", sent.getJSONObject("startInfo").toString()).put("endInfo", sent.getJSONObject("endInfo").toString())));
        // The list reply now repeats the sent fields, with startInfo and endInfo as JSON strings.
        // The list only shows the timer once it reloads.
        RecyclerView timers = list.findViewById(R.id.rv_time);
        // Polls up to 100 times at 100 ms each, about 10 s, and stops as soon as a row appears.
        for (int i = 0; i < 100 && timers.getAdapter().getItemCount() == 0; i++) {
            run(100);
        }
        assertTrue("the set screen closes", set.isFinishing());
        assertEquals(1, timers.getAdapter().getItemCount());
    }

    /**
     * Each 10 ms step advances the looper's clock and also sleeps 10 ms of real time. This lets
     * both delayed main-thread work and work finishing in real time land before the deadline.
     */
    private static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
