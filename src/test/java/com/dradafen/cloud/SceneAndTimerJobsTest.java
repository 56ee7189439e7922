/*
 * Drives the SDK's scene and timing calls against a Cloud started once for the class, after a user
 * is inserted into its store and signed in under a token the SDK then sends. Each call is given an
 * SdkServer.Result, and SdkServer.await blocks on it, so the steps run strictly in order. For the
 * scene that order is add, edit, then list; for the timer it is add, list, change status, then
 * list again. Each later call depends on an id an earlier one returned: wid for the scene, dtid
 * for the timer.
 */
package com.dradafen.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/** Scenes and timers made through the SDK against the cloud stand-in list back as made and as edited. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class SceneAndTimerJobsTest {

    /**
     * Shared by the whole class so that the store the test seeds is the one the SDK's requests
     * reach.
     */
    private static Cloud cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = Cloud.start();
    }

    @Test
    public void aSceneAndATimerListBackAsMadeAndAsEdited() throws Exception {
        // insert hands back the stored row with its generated userId. signIn ties the token to
        // that id, and setToken must come before any SDK call so that every request carries the
        // token.
        long userId = cloud.store.insert("user", "userId", new JSONObject().put("account", "w@example.com")).getLong("userId");
        cloud.store.signIn("wisdom-token", userId);
        GoodTimeSmartSDK.getInstance().setToken("wisdom-token");

        // A scene run by a click that switches device 501 on, as NewAutoEditActivity builds it.
        WisdomModel made = new WisdomParameter.Builder().setHid(1).setWisdomName("Evening").setWisdomType(1)
                .setAndOrRun(1).putWisdomConditionClick()
                .putWisdomImplement(501, Collections.singletonList(new WisdomTrigger("onoff", "1"))).create();
        SdkServer.Result<WisdomModel> added = new SdkServer.Result<>();
        SYSdk.getWisdomInstance().addWisdom(made, added);
        // await returns once the callback has filled the Result; the stored scene's wid is kept
        // because the edit below targets the scene by that id.
        long wid = SdkServer.await(added).data.getWisdom().getWid();

        // The added model is reused for the edit, so its condition and implements stay as they
        // were added; only the id and the name change.
        made.getWisdom().setWid(wid);
        made.getWisdom().setWisdomName("Night");
        SdkServer.Result<Object> edited = new SdkServer.Result<>();
        SYSdk.getWisdomInstance().updateWisdom(made, edited);
        // A null code is how a success arrives in the Result here; any code means the call failed.
        assertNull(SdkServer.await(edited).code);

        SdkServer.Result<List<WisdomModel>> listed = new SdkServer.Result<>();
        // The query filters by device 501, which the scene's implement names, and get(0) takes the
        // first match.
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter().setDeviceId(501), listed);
        WisdomModel scene = SdkServer.await(listed).data.get(0);
        assertEquals(wid, scene.getWisdom().getWid());
        assertEquals("Night", scene.getWisdom().getWisdomName());
        assertEquals(1, scene.getWisdom().getOnoff()); // a new scene is on; an edit keeps that
        assertEquals("onoff", scene.getWisdomImplements().get(0).getTriggers().get(0).getName());

        // A timer of device 501, switched off after it is made.
        LinkedHashMap<String, String> on = new LinkedHashMap<>();
        on.put("onoff", "1");
        SdkServer.Result<Object> timed = new SdkServer.Result<>();
        // The arguments are the device, the name, the days string, the "7:30" start time and the
        // action map; the LinkedHashMap keeps the actions in the order they were put.
        SYSdk.getTimingManagerInstance().addTiming(501, "Wake", "0011111", "7:30", on, timed);
        assertNull(SdkServer.await(timed).code);
        SdkServer.Result<ArrayList<Timing>> timings = new SdkServer.Result<>();
        SYSdk.getTimingManagerInstance().getDeviceTimingList(501, timings);
        Timing timing = SdkServer.await(timings).data.get(0);
        SdkServer.Result<Object> off = new SdkServer.Result<>();
        // The dtid is only known from the listed timer, so the status change has to follow the
        // first listing.
        SYSdk.getTimingManagerInstance().updateTimingStatus(timing.getDtid(), 9, off);
        assertNull(SdkServer.await(off).code);
        // A fresh Result is used for the second listing, and re-listing reads what the server now
        // holds rather than the earlier copy.
        timings = new SdkServer.Result<>();
        SYSdk.getTimingManagerInstance().getDeviceTimingList(501, timings);
        timing = SdkServer.await(timings).data.get(0);
        assertEquals("Wake", timing.getDtName());
        assertEquals("0011111", timing.getDtDays());
        // startInfo comes back as a JSON string, and the "7:30" given at creation is read back as
        // time.hour = 7.
        assertEquals(7, new JSONObject(timing.getStartInfo()).getJSONObject("time").getInt("hour"));
        assertEquals(9, timing.getDtStatus());
    }
}
