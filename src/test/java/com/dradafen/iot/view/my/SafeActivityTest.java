/*
 * Tests the password-change screen's checks and its successful path. setUp signs in, clears the
 * static tap-time table that ButtonFastUtil keeps, and starts the activity. submit fills the three
 * fields, taps OK past the tap guard, and returns the latest toast. One test walks the bad inputs
 * in order and then drains the recorded requests to show none went to the update path. The other
 * sends a good change and waits for the screen to close.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;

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

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Changing the password: the screen's own rules stop bad input with a toast and send nothing; a
 * good change goes to the cloud and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class SafeActivityTest {

    private static final String UPDATE = "u-app/auth/user/update/passwd.do";
    private SdkServer cloud;
    private SafeActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
        cloud.login();
        // ButtonFastUtil keeps each button's last tap in a static, which outlives the clock of an
        // earlier test in this sandbox.
        Field lastTaps = ButtonFastUtil.class.getDeclaredField("lastClickTimes");
        lastTaps.setAccessible(true);
        ((SparseArray<?>) lastTaps.get(null)).clear();
        activity = Robolectric.buildActivity(SafeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    /**
     * Returns the latest toast text. String.valueOf turns a missing toast into "null", so a
     * comparison fails instead of throwing.
     */
    private String submit(String old, String nov, String affirm) {
        activity.etPwdOld.setEditText(old);
        activity.etPwdNov.setEditText(nov);
        activity.etPwdAffirm.setEditText(affirm);
        // The button ignores a tap within 500 ms of the last one.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        activity.btOk.performClick();
        // A one-second idle lets the click's toast, or the request it starts, be posted before the
        // toast is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachBadInputIsRefusedWithItsOwnMessage() throws Exception {
        // Each case passes every earlier check and trips exactly one rule. For example, "abcde" is
        // a five-character old password, shorter than 6. The last case has a valid new password
        // equal to the old one.
        assertEquals(activity.getString(R.string.safe_page_old_pwd_not_null), submit("", "abcdef", "abcdef"));
        assertEquals(activity.getString(R.string.safe_page_old_pwd_less_6), submit("abcde", "abcdef", "abcdef"));
        assertEquals(activity.getString(R.string.safe_page_new_pwd_not_null), submit("oldpwd", "", ""));
        assertEquals(activity.getString(R.string.global_tip_pwd_cannot_less_six), submit("oldpwd", "abc", "abc"));
        assertEquals(activity.getString(R.string.safe_page_confirm_pwd_null), submit("oldpwd", "abcdef", ""));
        assertEquals(activity.getString(R.string.safe_page_pwd_not_match), submit("oldpwd", "abcdef", "abcdeg"));
        assertEquals(activity.getString(R.string.safe_page_oldpwd_eqal_newpwd), submit("oldpwd", "oldpwd", "oldpwd"));
        RecordedRequest request;
        // Drains recorded requests, ending once 200 ms pass with none waiting; any request on the
        // update path fails the test.
        while ((request = cloud.server.takeRequest(200, TimeUnit.MILLISECONDS)) != null) {
            assertFalse("nothing was sent", request.getPath().endsWith(UPDATE));
        }
        // The screen stays open after every refusal.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGoodChangeIsSentAndClosesTheScreen() throws Exception {
        // The answer is queued before submit, because the tap sends the request at once.
        cloud.ok(UPDATE, "");
        submit("oldpwd", "newpwd1", "newpwd1");
        JSONObject sent = cloud.payload(UPDATE);
        assertEquals("oldpwd", sent.getString("oldPassword"));
        assertEquals("newpwd1", sent.getString("newPassword"));
        long end = System.currentTimeMillis() + 5000;
        // The screen closes only after the cloud answer is handled on the main looper, so the test
        // polls for up to 5 s.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.global_tip_modify_success), ShadowToast.getTextOfLatestToast());
    }
}
