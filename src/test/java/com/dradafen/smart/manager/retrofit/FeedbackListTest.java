/*
 * Checks that the feedback list served at one cloud path reaches the caller parsed, through both
 * HttpManagerSY and HttpManagerETI. Each test builds a fresh SdkServer and shuts it down
 * afterwards. The test signs in, queues one answer for the list path, then has each manager
 * request it and waits on that manager's own Result.
 */
package com.dradafen.smart.manager.retrofit;

import static org.junit.Assert.assertEquals;

import com.dradafen.smart.SdkServer;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.manager.retrofit.eti.HttpManagerETI;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedbackListTest {

    private static final String FEED_LIST = "u-feedback/auth/feedback/user/feedback/list.do";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void theFeedbackListReachesTheCaller() throws Exception {
        cloud.login();
        // This answer is registered once, yet both managers below read it, so the test relies on
        // the same answer being served for each request to this path.
        cloud.ok(FEED_LIST, new JSONObject("{\"feedbackDataList\":[{\"feedbackId\":3,\"feedbackTitle\":\"Lamp\"}]}"));
        SdkServer.Result<List<FeedbackInfo>> sy = new SdkServer.Result<>();
        HttpManagerSY.getInstance().getFeedback(sy);
        assertEquals("Lamp", SdkServer.await(sy).data.get(0).getFeedbackTitle());
        SdkServer.Result<List<FeedbackInfo>> eti = new SdkServer.Result<>();
        HttpManagerETI.getInstance().getFeedback(eti);
        assertEquals("Lamp", SdkServer.await(eti).data.get(0).getFeedbackTitle());
    }
}
