/*
 * Runs under Robolectric, with retrofit2 instrumented so the ShadowRetrofitPlatform shadow can
 * apply to Retrofit's classes. One Cloud is started for the class and serves the HTTP and MQTT
 * calls. Each SDK call gets a fresh SdkServer.Result, and SdkServer.await blocks until it is
 * filled; a null code is how success shows here. All steps share one account, so their order
 * matters: register, then reset, then the two logins, then logout.
 */
package com.dradafen.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.model.UserModel;

import org.eclipse.paho.android.service.MqttService;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The app's account jobs through its SDK against the cloud stand-in: an account made with the check
 * code the cloud sent, its password reset with a second code, and sign-in that takes only the new
 * password and gives a token the cloud knows until sign-out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class AccountJobsTest {

    /**
     * Shared by the test and by lastCode, which reads the check codes that Cloud recorded.
     */
    private static Cloud cloud;

    @BeforeClass
    public static void start() throws Exception {
        cloud = Cloud.start();
    }

    @Test
    public void anAccountIsMadeAndResetWithTheCodesTheCloudMadeAndSignsInWithTheNewPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent mqtt = new Intent(app, MqttService.class);
        // Registers a real MqttService binder for this intent, so that when the SDK binds to the
        // service Robolectric hands back that binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mqtt, new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class, mqtt).create().get().onBind(mqtt));
        SdkServer.Result<List<ResourceInfo>> regions = new SdkServer.Result<>();
        SYSdk.getResourceManager().getCountryResourceList(regions);
        // Checks that the second region's HTTP address is Cloud's URL before any account call is
        // made.
        assertEquals(cloud.url(), SdkServer.await(regions).data.get(1).getHttpAddress());
        String account = "13800000001";

        SdkServer.Result<Object> code = new SdkServer.Result<>();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, "1", null, code);
        // Awaited so that the code row exists in the store before lastCode reads it.
        SdkServer.await(code);
        SdkServer.Result<UserModel> wrong = new SdkServer.Result<>();
        // A code that Cloud never made must be rejected with WRONG_CODE; the real code is used
        // next.
        SYSdk.getUserInstance().register(account, "secret1", "000000x", "1", wrong);
        assertEquals(AccountApi.WRONG_CODE, SdkServer.await(wrong).code);
        SdkServer.Result<UserModel> made = new SdkServer.Result<>();
        // lastCode takes the account's newest checkCode row, which here is the register code.
        SYSdk.getUserInstance().register(account, "secret1", lastCode(account), "1", made);
        assertNull(SdkServer.await(made).code);

        SdkServer.Result<Object> forget = new SdkServer.Result<>();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_FORGET, "1", null, forget);
        SdkServer.await(forget);
        SdkServer.Result<Object> reset = new SdkServer.Result<>();
        // After the forget request, lastCode returns the forget code, which is now the account's
        // last row.
        SYSdk.getUserInstance().resetPassword(account, "secret2", lastCode(account), "1", reset);
        assertNull(SdkServer.await(reset).code);

        SdkServer.Result<UserModel> old = new SdkServer.Result<>();
        SYSdk.getUserInstance().login(account, "secret1", "1", old);
        assertEquals(AccountApi.WRONG_PASSWORD, SdkServer.await(old).code);
        SdkServer.Result<UserModel> login = new SdkServer.Result<>();
        SYSdk.getUserInstance().login(account, "secret2", "1", login);
        String token = SdkServer.await(login).data.getLoginToken();
        // The login token must map to this account in Cloud's session store and must also be the
        // SDK's current token.
        assertEquals(account, cloud.store.userForToken(token).getString("account"));
        assertEquals(token, GoodTimeSmartSDK.getInstance().getToken());
        // After login, the SDK's MQTT address must be Cloud's broker on loopback.
        assertEquals("tcp://127.0.0.1:" + cloud.mqtt.port, GoodTimeSmartSDK.getInstance().getMqttServerUrl());

        SdkServer.Result<Object> out = new SdkServer.Result<>();
        SYSdk.getUserInstance().logout(out);
        assertNull(SdkServer.await(out).code);
        // A null lookup here shows that Cloud dropped the token on logout.
        assertNull(cloud.store.userForToken(token));
    }

    /** The code the stand-in made (and printed) for the account's last request. */
    private static String lastCode(String account) {
        // The last row is taken as the latest request; an account with no row makes get(-1) throw
        // IndexOutOfBoundsException.
        List<org.json.JSONObject> made = cloud.store.where("checkCode", "account", account);
        return made.get(made.size() - 1).optString("checkCode");
    }
}
