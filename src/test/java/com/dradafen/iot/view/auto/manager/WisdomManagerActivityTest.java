/*
 * Starts a fresh SdkServer before each test with a home that has no devices and shuts it down
 * after, so canned answers stay within one test. The test primes the wisdom list route with two
 * automations, launches the list screen and pumps the main looper so the reply fills the list. It
 * then checks the rows, the empty view and the AutoManager cache. Next it taps delete on the
 * second row twice, cancelling and then confirming, checks the id sent to the delete route and
 * polls until one row remains.
 */
package com.dradafen.iot.view.auto.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.Screens;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;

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
 * The automation list screen shows the automations the cloud holds for the user, and a finger on an
 * automation's delete asks first: Cancel keeps it, OK deletes it in the cloud and the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class WisdomManagerActivityTest {

    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
        cloud.homeWithDevices("[]");
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void theCloudsAutomationsAreListedAndKeptForEditing() throws Exception {
        // Wid 10, "Away" with status 0, is the entry later looked up in AutoManager and deleted;
        // wid 9 is the one that must survive.
        cloud.ok("u-wisdom-v2/auth/sy/wisdom/user/get/list.do", new JSONArray()
                .put(new JSONObject("{\"wisdom\":{\"wid\":9,\"hid\":1,\"wisdomName\":\"Evening\",\"wisdomType\":1,\"wisdomStatus\":1},"
                        + "\"wisdomConditions\":[],\"wisdomImplements\":[]}"))
                .put(new JSONObject("{\"wisdom\":{\"wid\":10,\"hid\":1,\"wisdomName\":\"Away\",\"wisdomType\":1,\"wisdomStatus\":0},"
                        + "\"wisdomConditions\":[],\"wisdomImplements\":[]}")));
        WisdomManagerActivity activity = Robolectric.buildActivity(WisdomManagerActivity.class).setup().get();
        // Idling the main looper alternates with real sleeps for one second, so work done outside
        // the main looper has time to post its result back before the list is read.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }

        RecyclerView list = activity.findViewById(R.id.rv_room);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("Away", AutoManager.getInstance().getAuto(10).getWisdom().getWisdomName());
        assertEquals("Evening", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        // Child 1 is Away's row, whose sort label must read "Main sort".
        assertEquals("Main sort", ((TextView) list.getChildAt(1).findViewById(R.id.item_sort)).getText().toString());

        // A finger on Away's delete asks first: Cancel keeps it, OK deletes it.
        cloud.ok("u-wisdom-v2/auth/sy/wisdom/user/delete.do", "");
        // The delete route already has an empty answer. Each pass taps Away's icon and then one
        // dialog button. The count of 2 is checked only after Cancel, because the removal after OK
        // may land later.
        for (int id : new int[]{R.id.alert_cancel, R.id.alert_ok}) {
            Screens.tap(list.getChildAt(1).findViewById(R.id.item_icon));
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue("the confirm shows", confirm instanceof AlertMsgDialog && confirm.isShowing());
            Screens.tap(confirm.findViewById(id));
            assertFalse("the confirm closed", confirm.isShowing());
            if (id == R.id.alert_cancel) assertEquals(2, list.getAdapter().getItemCount());
        }
        // The delete request must carry id 10, proving that OK removed Away and not Evening.
        assertEquals(10, cloud.payload("u-wisdom-v2/auth/sy/wisdom/user/delete.do").getLong("id"));
        // Polls for up to ten seconds and stops as soon as the adapter holds one item; the
        // assertions below fail if the deadline passes first.
        end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Evening is now child 0 and the only item left.
        assertEquals("Evening", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
