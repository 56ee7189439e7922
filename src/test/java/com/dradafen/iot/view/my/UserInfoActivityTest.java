/*
 * Tests the account screen after the user is signed in. It checks that the shown phone number is
 * the one login() used. It opens the name dialog and shows that a blank name is refused with a
 * toast while the dialog stays open. It then sends a real name and waits until both the screen and
 * the SDK's cached user show it.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The account screen shows the signed-in user, and a new name goes to the cloud and shows once
 * the cloud takes it; a blank name is refused in the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class UserInfoActivityTest {

    private static final String UPDATE = "u-app/auth/user/update/info.do";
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
    public void theAccountShowsAndARenameIsSentAndShown() throws Exception {
        cloud.ok(UPDATE, "");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // 13800000000 is the cellIphone that SdkServer.login answers with.
        assertEquals("13800000000", activity.mSiCount.getContent());

        activity.mSiName.performClick();
        ShadowLooper.idleMainLooper();
        AlertEditDialog dialog = (AlertEditDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        // A name of only spaces counts as blank and is refused.
        name.setText("   ");
        dialog.findViewById(R.id.alert_ok).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.global_enter_name_tip), ShadowToast.getTextOfLatestToast());
        assertTrue("a blank name leaves the dialog open", dialog.isShowing());

        name.setText("Ann");
        dialog.findViewById(R.id.alert_ok).performClick();
        // The dialog's OK sends the new name in the payload's name field.
        assertEquals("Ann", cloud.payload(UPDATE).getString("name"));
        long end = System.currentTimeMillis() + 5000;
        // The label changes only once the cloud's answer runs on the main looper, so the test
        // polls for up to 5 s.
        while (!"Ann".equals(activity.mSiName.getContent()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Ann", activity.mSiName.getContent());
        // The SDK's cached user takes the new name too.
        assertEquals("Ann", SYSdk.getCacheInstance().getUser().getUserName());
    }
}
