/*
 * Drives home members against an SdkServer. setUp signs in and loads one home (hid 1) through
 * SYSdk; the test answers the home-details endpoint, opens the details screen by homeId and waits
 * for both members to appear. The add-member button records an intent, which the test builds into
 * the add screen. There, an account with no name is refused with a toast; with a name and the
 * admin switch set, the add request is checked field by field and the screen must close.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradafen.iot.R;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Home members: the home's screen lists its members from the cloud, and its super admin adds a
 * member as an admin; a nameless member is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class MemberAddActivityTest {

    /**
     * Home-details endpoint; the screen sends hid 1 to it when it opens.
     */
    private static final String DETAILS = "u-app/auth/home/user/get/homeDetails";
    /**
     * Add-member endpoint, answered only after the nameless attempt.
     */
    private static final String ADD = "u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
        cloud.login();
        // The signed-in user has userType 0 in this home; the details answer gives the same value.
        cloud.ok("u-app/auth/sy/v1/home/user/get/homeList2", new JSONObject("{\"homeInfoList\":["
                + "{\"hid\":1,\"userId\":7,\"homeName\":\"Home\",\"homeCurrent\":1,\"userType\":0,\"roomInfoList\":["
                + "{\"hid\":1,\"roomId\":11,\"roomName\":\"Default\",\"roomType\":1}]}]}"));
        SdkServer.Result<List<HomeModel>> homes = new SdkServer.Result<>();
        SYSdk.getHomeInstance().getHomeList(0, homes);
        SdkServer.await(homes);
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void membersAreListedAndANewAdminIsInvited() throws Exception {
        cloud.ok(DETAILS, new JSONObject("{\"hid\":1,\"homeName\":\"Home\",\"userType\":0,\"roomCount\":1,\"memberList\":["
                + "{\"userId\":7,\"memberName\":\"Me\",\"memberAccount\":\"13800000000\",\"userType\":0,\"hRelationStatus\":1},"
                + "{\"userId\":8,\"memberName\":\"Bob\",\"memberAccount\":\"bob@example.com\",\"userType\":9,\"hRelationStatus\":0}]}"));
        // The home id goes in the "homeId" extra.
        Intent home = new Intent().putExtra("homeId", 1);
        HomeDetailsActivity details = Robolectric.buildActivity(HomeDetailsActivity.class, home).setup().get();
        assertEquals(1, cloud.payload(DETAILS).getInt("hid"));
        // Waits up to 5 s for the details answer to fill the member list; if it times out, the
        // size assertion below catches it.
        long end = System.currentTimeMillis() + 5000;
        while (details.mMemberAdapter.getData().size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        List<MemberInfo> members = details.mMemberAdapter.getData();
        assertEquals(2, members.size());
        assertEquals("Bob", members.get(1).getMemberName());
        // Both rows must be editable, including the second member, who has userType 9 and
        // hRelationStatus 0.
        assertTrue("a super admin may edit every member", members.get(0).isEditable() && members.get(1).isEditable());

        // The add-member button only records the next activity, so the test opens the screen from
        // that intent.
        details.findViewById(R.id.item_icon1).performClick();
        Intent add = shadowOf(details).getNextStartedActivity();
        assertEquals(MemberAddActivity.class.getName(), add.getComponent().getClassName());
        MemberAddActivity activity = Robolectric.buildActivity(MemberAddActivity.class, add).setup().get();

        // The account is set and the name is left empty.
        activity.mTvAccount.setEditText("carol@example.com");
        activity.findViewById(R.id.tb_menu).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.global_tip_text_range), ShadowToast.getTextOfLatestToast());
        // The refused screen stays open, so the same screen is reused below.
        assertFalse(activity.isFinishing());

        // An empty answer body; the screen is still expected to close after it.
        cloud.ok(ADD, "");
        activity.mTvName.setEditText("Carol");
        activity.findViewById(R.id.iv_admin).performClick();
        // A second of looper time lets the admin switch's change settle before the request is
        // sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tb_menu).performClick();
        JSONObject sent = cloud.payload(ADD);
        assertEquals(1, sent.getInt("hid"));
        assertEquals("carol@example.com", sent.getString("memberAccount"));
        assertEquals("Carol", sent.getString("memberName"));
        assertEquals("the admin switch makes an admin", 1, sent.getInt("userType"));
        // The reply arrives asynchronously, so finishing is polled for up to 5 s.
        end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
    }
}
