/*
 * Runs one membership round trip against a Cloud started once for the class, switching accounts
 * within the same SDK by signing in again. account writes users straight into the Cloud's store,
 * signIn logs in and requires no error code, and homeList fetches every home and waits for it. The
 * test goes owner, then guest, then owner again, so each step sees the data the previous account
 * left behind.
 */
package com.dradafen.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dradafen.cloud.Cloud;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.bean.result.MessageInfo;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.UserModel;

import org.eclipse.paho.android.service.MqttService;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home members through the app's SDK against the cloud stand-in: an account invited by the home's
 * owner finds the invitation among its messages, joins the home when it accepts it (once), and
 * then lists the home as a member while the owner's home details list it as joined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class MemberImplTest {

    /**
     * It is static and started once in start, so every test in the class shares its stored users,
     * homes and messages; nothing in this class stops it.
     */
    private static Cloud cloud;

    @BeforeClass
    public static void start() throws Exception {
        cloud = Cloud.start();
    }

    @Test
    public void anInvitedAccountJoinsTheHomeWhenItAcceptsTheInvitation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent mqtt = new Intent(app, MqttService.class);
        // Registers a created MqttService and its onBind binder as the answer when the app binds
        // this intent, so a bind to MqttService during sign-in gets a working binder under
        // Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mqtt, new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class, mqtt).create().get().onBind(mqtt));
        account("owner@example.com");
        account("guest@example.com");

        signIn("owner@example.com");
        List<HomeModel> homes = homeList();
        assertEquals(1, homes.size());
        int hid = homes.get(0).getHomeId();
        // The owner starts with exactly one home that the test never creates, and is super admin
        // in it.
        assertTrue(homes.get(0).isSuperAdmin());
        SdkServer.Result<Object> nobody = new SdkServer.Result<>();
        // Inviting an account that was never inserted fails with code 119; the raw cast lets the
        // Object result pass as the callback addHomeShareMember takes.
        SYSdk.getMemberInstance().addHomeShareMember(hid, "nobody@example.com", "Nobody", 9, (SdkServer.Result) nobody);
        assertEquals("119", SdkServer.await(nobody).code);
        SdkServer.Result<Object> invite = new SdkServer.Result<>();
        SYSdk.getMemberInstance().addHomeShareMember(hid, "guest@example.com", "Guest", 9, (SdkServer.Result) invite);
        assertNull(SdkServer.await(invite).code);

        signIn("guest@example.com");
        SdkServer.Result<MessageResult> messages = new SdkServer.Result<>();
        // Asks for messages of types 1 and 2; the invitation must come first in the list, with
        // type 1 and the shared home's hid.
        SYSdk.getCommonInstance().getUserMessageList(new ArrayList<>(Arrays.asList(1, 2)), 0, 20, messages);
        MessageInfo invitation = SdkServer.await(messages).data.getMessageList().get(0);
        assertEquals(1, invitation.getMsgType());
        assertEquals(hid, invitation.getHId());
        SdkServer.Result<Object> accept = new SdkServer.Result<>();
        SYSdk.getMemberInstance().acceptInvitations(hid, invitation.getMessageId(), 1, accept);
        assertNull(SdkServer.await(accept).code);
        SdkServer.Result<Object> again = new SdkServer.Result<>();
        // Accepting the same message a second time is refused with code 10144, so an invitation
        // lets the account join only once.
        SYSdk.getMemberInstance().acceptInvitations(hid, invitation.getMessageId(), 1, again);
        assertEquals("10144", SdkServer.await(again).code);
        homes = homeList();
        // The guest now lists two homes, and the shared hid is cached as a home the guest is a
        // member of.
        assertEquals(2, homes.size());
        assertTrue(SYSdk.getCacheInstance().getHomeForId(hid).isMember());

        signIn("owner@example.com");
        homeList();
        SdkServer.Result<HomeInfo> details = new SdkServer.Result<>();
        SYSdk.getHomeInstance().getHomeDetails(hid, details);
        List<MemberInfo> members = SdkServer.await(details).data.getMemberList();
        // The owner comes first and the guest second, under the name the owner gave in the
        // invitation, with relation status 1.
        assertEquals(2, members.size());
        assertEquals("Guest", members.get(1).getMemberName());
        assertEquals(1, members.get(1).gethRelationStatus());
    }

    /** An account as register leaves it (the account side is tested in AccountApiTest). */
    private static void account(String account) throws Exception {
        // Writes the row straight into the store's user table, keyed by userId. The one address
        // serves as account, phone and email, and the fixed password is the one signIn sends.
        cloud.store.insert("user", "userId", new JSONObject().put("account", account).put("password", "secret1")
                .put("cellIphone", account).put("email", account));
    }

    private static void signIn(String account) throws Exception {
        SdkServer.Result<UserModel> login = new SdkServer.Result<>();
        SYSdk.getUserInstance().login(account, "secret1", "1", login);
        assertNull(SdkServer.await(login).code);
    }

    private static List<HomeModel> homeList() throws Exception {
        SdkServer.Result<List<HomeModel>> homes = new SdkServer.Result<>();
        SYSdk.getHomeInstance().getHomeList(0, homes);
        return SdkServer.await(homes).data;
    }
}
