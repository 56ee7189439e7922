/*
 * Runs one first-launch path with Robolectric: WelcomeActivity is built, the looper idles so its
 * startup work runs, the privacy dialog is accepted, then the stored flag, the started sign-in
 * screen and the welcome screen's finishing are checked.
 */
package com.dradafen.iot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.lorretra.applib.utils.SPUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app starts: App sets itself up, the welcome screen shows, the privacy terms are accepted once
 * and a first launch goes on to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstLaunchAcceptsPrivacyAndOpensSignIn() {
        assertNotNull("App.onCreate ran as the main process", App.getApp());
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idles a second so work posted to the main looper runs before the dialog is looked for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Null when no dialog was shown, which the next assert reports.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy terms are asked for on a first launch", privacy);
        privacy.findViewById(R.id.alert_ok).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Default false means the flag reads false unless the OK click stored it.
        assertEquals(true, SPUtil.get(App.getApp(), CacheKeys.getDataPrivateFlagKey(), false));
        // Null if the activity started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
