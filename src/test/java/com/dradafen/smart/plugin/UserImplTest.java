/*
 * Tests login through SYSdk.getUserInstance against a fresh SdkServer per test. A good login keeps
 * the token, user id and MQTT address in the SDK, its cache and DB. An error answer fills the
 * result's code and error and logs nobody in. An error code from a later call signs the user out,
 * while an HTTP 502 arrives as a code of its own.
 */
package com.dradafen.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.QueueDispatcher;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserImplTest {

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
    public void loginKeepsTheTokenUserAndMqttInfo() throws Exception {
        // SdkServer.login returns the body the SDK sent, which the assertions below read.
        JSONObject sent = cloud.login();

        assertEquals("13800000000", sent.getString("account"));
        assertEquals("secret", sent.getString("password"));
        assertEquals("86", sent.getString("serviceRegionCode"));
        assertTrue(GoodTimeSmartSDK.getInstance().isLogin());
        assertEquals(7, SYSdk.getCacheInstance().getUserId());
        UserModel saved = DB.getInstance().getUser(7);
        assertEquals("tk1", saved.getLoginToken());
        assertEquals("tcp://127.0.0.1:1", saved.getMqttInfo(true).getUrl());
        assertEquals("tcp://127.0.0.1:1", GoodTimeSmartSDK.getInstance().getMqttServerUrl());
    }

    @Test
    public void aWrongPasswordAnswerReachesOnErrorAndLogsNobodyIn() throws Exception {
        cloud.fail(SdkServer.LOGIN, "10112", "wrong password");
        SdkServer.Result<UserModel> result = new SdkServer.Result<>();
        // The answer queued above is an error, so data stays null and the code and error are
        // copied from it.
        SYSdk.getUserInstance().login("13800000000", "bad", "86", result);

        SdkServer.await(result);
        assertEquals("10112", result.code);
        assertEquals("wrong password", result.error);
        assertNull(result.data);
        assertFalse(GoodTimeSmartSDK.getInstance().isLogin());
    }

    @Test
    public void aSignInElsewhereAnswerSignsTheUserOutAndABadGatewayIsAServerError() throws Exception {
        cloud.login();
        cloud.fail(SdkServer.HOME_LIST, "10100", "signed in on another phone");
        SdkServer.Result<Object> homes = new SdkServer.Result<>();
        SYSdk.getHomeInstance().getHomeList(0, (SdkServer.Result) homes);

        assertEquals("10100", SdkServer.await(homes).code);
        assertEquals("signed in on another phone", homes.error);
        // Sign-out after code 10100 may finish after the result arrives, so this polls isLogin up
        // to 100 times at 20 ms each, about 2 seconds.
        for (int i = 0; i < 100 && GoodTimeSmartSDK.getInstance().isLogin(); i++) {
            Thread.sleep(20);
        }
        assertFalse(GoodTimeSmartSDK.getInstance().isLogin());

        // Replacing the dispatcher with a QueueDispatcher drops the path answers set up so far, so
        // the next request gets the queued 502.
        cloud.server.setDispatcher(new QueueDispatcher());
        cloud.server.enqueue(new MockResponse().setResponseCode(502));
        SdkServer.Result<UserModel> login = new SdkServer.Result<>();
        SYSdk.getUserInstance().login("13800000000", "secret", "86", login);
        // A 502 with no body comes back in the result as code 105.
        assertEquals("105", SdkServer.await(login).code);
    }
}
