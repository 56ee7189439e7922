package com.dradafen.iot.view.device.settings.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.lorretra.applib.base.BaseActivity;

import org.json.JSONObject;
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
import java.util.function.BooleanSupplier;

/**
 * Sharing a device: its share list comes from the cloud, a share to an account is sent for that
 * device (an empty account is refused first), and the list is asked for again once it is shared;
 * removing a person sends that share's user and device and the row goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class SharedPersonActivityTest {

    private static final String LIST = "u-app/auth/deviceShare/get/userShareList.do";
    private static final String SHARE = "u-app/auth/deviceShare/add/userAddDeviceShare.do";
    private static final String UNSHARE = "u-app/auth/deviceShare/delete/userDeleteDeviceShare.do";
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

    private static void until(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theShareListShowsASharedAccountIsSentAndAPersonIsRemoved() throws Exception {
        cloud.ok(LIST, new JSONObject("{\"shareList\":[{\"userId\":9,\"nudId\":42,\"userName\":\"Bob\",\"userAccountNumber\":\"bob@example.com\"}]}"));
        Intent device = new Intent().putExtra(BaseActivity.EXTRA_START_TYPE, 42);
        SharedPersonActivity list = Robolectric.buildActivity(SharedPersonActivity.class, device).setup().get();
        assertEquals(42, cloud.payload(LIST).getInt("deviceId"));
        until(() -> list.mSharedDeviceAdapter.getItemCount() == 1);
        assertEquals("Bob", list.mSharedDeviceAdapter.getItem(0).getUserName());
        assertEquals(View.GONE, list.mLlEmpty.getVisibility());

        list.mBtnAdd.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShareDeviceToUserActivity.class.getName(), next.getComponent().getClassName());
        ShareDeviceToUserActivity share = Robolectric.buildActivity(ShareDeviceToUserActivity.class, next).setup().get();
        share.mBtnShare.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(share.getString(R.string.share_device_accout_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());

        cloud.ok(SHARE, "");
        share.mEtAccount.setText("carol@example.com");
        share.mBtnShare.performClick();
        JSONObject sent = cloud.payload(SHARE);
        assertEquals(42, sent.getInt("deviceId"));
        assertEquals("carol@example.com", sent.getString("userInfo"));
        until(share::isFinishing);
        assertEquals("the list screen asks again", 42, cloud.payload(LIST).getInt("deviceId"));

        cloud.ok(UNSHARE, "");
        cloud.ok(LIST, new JSONObject("{\"shareList\":[]}"));
        list.mRv.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        JSONObject removed = cloud.payload(UNSHARE);
        assertEquals(9, removed.getInt("userId"));
        assertEquals(42, removed.getInt("nudId"));
        until(() -> list.mSharedDeviceAdapter.getItemCount() == 0 && list.mLlEmpty.getVisibility() == View.VISIBLE);
    }
}
