/*
 * Checks that asking SYSdk's wisdom instance for home-page scenes sends supportHomePage as 1 with
 * the login token in the envelope. It also checks that the answer is parsed into WisdomModel with
 * its wisdom and its implement list.
 */
package com.dradafen.smart.plugin;

import static org.junit.Assert.assertEquals;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.bean.result.WisdomModel;

import org.json.JSONArray;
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
public class WisdomImplTest {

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
    public void theHomePageSceneListIsAskedForAndParsedWithItsActions() throws Exception {
        String list = "u-wisdom-v2/auth/sy/wisdom/user/get/list.do";
        // wid 4000000001 is above the int range, so the model has to hold it as a long, which the
        // assertion with 4000000001L checks.
        cloud.ok(list, new JSONArray("[{\"wisdom\":{\"wid\":4000000001,\"hid\":1,\"wisdomName\":\"Evening\","
                + "\"bindWids\":\"12,34\",\"supportHomePage\":1},"
                + "\"wisdomImplements\":[{\"wiid\":5,\"wid\":1,\"deviceId\":501}]}]"));
        // As AlertAutoCenterDialog.loadAutoList asks for the scenes shown on the home page.
        QueryWisdomParameter query = new QueryWisdomParameter();
        // true goes out as the number 1, as the assertion on supportHomePage shows.
        query.setSupportHomePage(true);
        SdkServer.Result<List<WisdomModel>> result = new SdkServer.Result<>();
        SYSdk.getWisdomInstance().getWisdomList(query, result);

        WisdomModel scene = SdkServer.await(result).data.get(0);
        JSONObject sent = cloud.payload(list);
        assertEquals(1, sent.getInt("supportHomePage"));
        // The envelope around the last body carries the login token tk1 under hC.
        assertEquals("tk1", cloud.lastEnvelope.getString("hC"));
        assertEquals(4000000001L, scene.getWisdom().getWid());
        assertEquals("Evening", scene.getWisdom().getWisdomName());
        assertEquals(501, scene.getWisdomImplements().get(0).getDeviceId());
    }
}
