package com.dradafen.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.model.UserModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserImplTest {

    private static final String LOGIN = "u-app/auth/sy/v1/user/encryption/userLogin.do";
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
    public void loginKeepsTheTokenAndUserAsLoginActivityCallsIt() throws Exception {
        cloud.ok(LOGIN, new JSONObject("{\"userId\":7,\"cellIphone\":\"13800000000\",\"loginToken\":\"tk1\","
                + "\"mqttInfo\":{\"addr\":\"127.0.0.1\",\"port\":\"1\"}}"));
        SdkServer.Result<UserModel> result = new SdkServer.Result<>();
        SYSdk.getUserInstance().login("13800000000", "secret", "86", result);

        SdkServer.await(result);
        JSONObject sent = cloud.payload(LOGIN);
        assertEquals("13800000000", sent.getString("account"));
        assertEquals("secret", sent.getString("password"));
        assertEquals("86", sent.getString("serviceRegionCode"));
        assertEquals("tk1", result.data.getLoginToken());
        assertTrue(GoodTimeSmartSDK.getInstance().isLogin());
        assertEquals(7, GoodTimeSmartSDK.getInstance().getUserId());
        assertEquals("tcp://127.0.0.1:1", DB.getInstance().getUser(7).getMqttInfo(true).getUrl());
    }

    @Test
    public void aWrongPasswordAnswerReachesOnErrorAndLogsNobodyIn() throws Exception {
        cloud.fail(LOGIN, "10112", "wrong password");
        SdkServer.Result<UserModel> result = new SdkServer.Result<>();
        SYSdk.getUserInstance().login("13800000000", "bad", "86", result);

        SdkServer.await(result);
        assertEquals("10112", result.code);
        assertEquals("wrong password", result.error);
        assertNull(result.data);
        assertTrue(!GoodTimeSmartSDK.getInstance().isLogin());
    }
}
