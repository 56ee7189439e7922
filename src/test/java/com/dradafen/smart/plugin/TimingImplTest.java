/*
 * Checks how SYSdk's timing manager builds the body for a weekly timing and that
 * getDeviceTimingList reads the list back. The test queues an empty answer for the add path and a
 * one-entry array for the list path. It adds the timing, inspects the sent body, and then lists.
 */
package com.dradafen.smart.plugin;

import static org.junit.Assert.assertEquals;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.bean.result.Timing;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimingImplTest {

    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
        cloud.login();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void aWorkdayTimingIsSentAsTheCloudWantsItAndListedBack() throws Exception {
        String add = "u-timing/auth/timing/user/add.do";
        String list = "u-timing/auth/timing/user/query/list.do";
        // An empty body is enough for add, since the test only needs the call to finish without an
        // error code.
        cloud.ok(add, "");
        cloud.ok(list, new JSONArray("[{\"dtid\":9,\"dtName\":\"Wake\",\"dtDays\":\"0011111\",\"deviceId\":501,\"dtStatus\":1}]"));
        LinkedHashMap<String, String> actions = new LinkedHashMap<>();
        actions.put("onoff", "1");
        // As ClockSetSYActivity calls it: device, name, repeat bits (Monday..Friday), start time, actions.
        SdkServer.Result<Object> added = new SdkServer.Result<>();
        // "7:30" comes out as hour 7 and min 30, the days string goes out unchanged, and the body
        // also gets dtMode week and dtType 0.
        SYSdk.getTimingManagerInstance().addTiming(501, "Wake", "0011111", "7:30", actions, added);

        SdkServer.await(added);
        assertEquals(null, added.code);
        JSONObject sent = cloud.payload(add);
        // The device id goes out under the key id.
        assertEquals(501, sent.getInt("id"));
        assertEquals(0, sent.getInt("dtType"));
        assertEquals("Wake", sent.getString("dtName"));
        assertEquals("0011111", sent.getString("dtDays"));
        assertEquals("week", sent.getString("dtMode"));
        assertEquals(7, sent.getJSONObject("startInfo").getJSONObject("time").getInt("hour"));
        assertEquals(30, sent.getJSONObject("startInfo").getJSONObject("time").getInt("min"));
        // The actions map becomes startInfo.trigger, key for key.
        assertEquals("1", sent.getJSONObject("startInfo").getJSONObject("trigger").getString("onoff"));

        SdkServer.Result<ArrayList<Timing>> timings = new SdkServer.Result<>();
        SYSdk.getTimingManagerInstance().getDeviceTimingList(501, timings);
        assertEquals(9, SdkServer.await(timings).data.get(0).getDtid());
        // The list request names the device the same way, under id.
        assertEquals(501, cloud.payload(list).getInt("id"));
    }
}
