package com.dradafen.iot.view.auto.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.smart.SdkServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The automation list screen shows the automations the cloud holds for the user. */
@RunWith(RobolectricTestRunner.class)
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
        cloud.ok("u-wisdom-v2/auth/sy/wisdom/user/get/list.do", new JSONArray()
                .put(new JSONObject("{\"wisdom\":{\"wid\":9,\"hid\":1,\"wisdomName\":\"Evening\",\"wisdomType\":1,\"wisdomStatus\":1},"
                        + "\"wisdomConditions\":[],\"wisdomImplements\":[]}"))
                .put(new JSONObject("{\"wisdom\":{\"wid\":10,\"hid\":1,\"wisdomName\":\"Away\",\"wisdomType\":1,\"wisdomStatus\":0},"
                        + "\"wisdomConditions\":[],\"wisdomImplements\":[]}")));
        WisdomManagerActivity activity = Robolectric.buildActivity(WisdomManagerActivity.class).setup().get();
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
        assertEquals("Main sort", ((TextView) list.getChildAt(1).findViewById(R.id.item_sort)).getText().toString());
    }
}
