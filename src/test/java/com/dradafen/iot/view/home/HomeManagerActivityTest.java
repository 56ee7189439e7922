/*
 * Drives home management against AppCloud, with setAddress run once for the class and a fresh
 * server for each test. The home list is answered and the user signed in before the manager screen
 * opens. The manager's menu records the add-home intent, and the test builds the add screen from
 * it. After an empty-name refusal, the test fills in the name and location, answers the add
 * endpoint, checks the request and closes the result dialog, then waits for the manager list to
 * show both homes.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.AppCloud;
import com.dradafen.iot.view.home.adapter.FamilyMgrAdapter;
import com.dradafen.smart.ShadowRetrofitPlatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Home management: the signed-in user's homes are listed; a home added on the add-home screen is
 * sent to the cloud and listed when the user goes back to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class HomeManagerActivityTest {

    static final String HOME_LIST = "u-app/auth/sy/v1/home/user/get/homeList2";
    static final String ADD_HOME = "u-app/auth/sy/v1/home/user/add/home.do";
    private AppCloud cloud;

    @BeforeClass
    public static void address() {
        // Runs once, before any AppCloud is created in setUp.
        AppCloud.setAddress();
    }

    @Before
    public void setUp() throws Exception {
        cloud = new AppCloud();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void anAddedHomeIsListed() throws Exception {
        // The list answer is set before sign-in and before the screen starts, so any fetch of the
        // home list finds Flat.
        cloud.ok(HOME_LIST, new JSONObject("{\"homeInfoList\":[{\"hid\":1,\"userId\":7,\"homeName\":\"Flat\","
                + "\"homeCurrent\":1,\"roomInfoList\":[{\"hid\":1,\"roomId\":12,\"roomName\":\"Default\",\"roomType\":1}]}]}"));
        cloud.signIn();
        HomeManagerActivity manager = Robolectric.buildActivity(HomeManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv);
        AppCloud.await("the home list", () -> names(list).contains("Flat"));

        manager.findViewById(R.id.tb_menu).performClick();
        // Robolectric only records the started activity, so the test builds the add screen from
        // that intent.
        Intent add = shadowOf(manager).getNextStartedActivity();
        HomeAddActivity adding = Robolectric.buildActivity(HomeAddActivity.class, add).setup().get();
        // No name: the screen asks for one and sends nothing (the request below must carry the name).
        adding.findViewById(R.id.tb_menu).performClick();
        // Runs the posted toast before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals(adding.getString(R.string.add_family_page_input_name), ShadowToast.getTextOfLatestToast());
        ((EditText) adding.findViewById(R.id.et_home_name)).setText("Cabin");
        // The location row opens an edit dialog; its OK button keeps the typed place for the
        // request.
        adding.findViewById(R.id.si_home_location).performClick();
        ShadowLooper.idleMainLooper();
        AlertEditDialog place = (AlertEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) place.findViewById(R.id.et_name)).setText("Hangzhou");
        place.findViewById(R.id.alert_ok).performClick();
        cloud.ok(ADD_HOME, new JSONObject("{\"hid\":31,\"homeName\":\"Cabin\",\"roomInfoList\":"
                + "[{\"hid\":31,\"roomId\":310,\"roomName\":\"Default\",\"roomType\":1}]}"));
        adding.findViewById(R.id.tb_menu).performClick();
        JSONObject asked = cloud.payload(ADD_HOME);
        assertEquals("Cabin", asked.getString("name"));
        assertEquals("Hangzhou", asked.getString("homeLocation"));
        AppCloud.await("the added-home message", () -> ShadowDialog.getLatestDialog() instanceof AlertMsgDialog);

        Dialog done = ShadowDialog.getLatestDialog();
        // Cancelling the added-home message closes the add screen, after which the manager list is
        // expected to show the new home.
        done.findViewById(R.id.alert_cancel).performClick();
        assertTrue(adding.isFinishing());
        AppCloud.await("the new home listed", () -> names(list).contains("Cabin"));
        assertTrue(names(list).contains("Flat"));
    }

    /**
     * Keeps only type-1 rows, the ones whose content is a home's name; rows of other types are
     * skipped.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (HomeBean bean : ((FamilyMgrAdapter) list.getAdapter()).getData()) {
            if (bean.getType() == 1) names.add(bean.getContent());
        }
        return names;
    }
}
