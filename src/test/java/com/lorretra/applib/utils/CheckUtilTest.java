/*
 * Runs under Robolectric so that CheckUtil.isGpsEnable reads a shadowed LocationManager. With the
 * GPS and network providers both off, isGpsEnable must report false. Once the network provider
 * alone is switched on, it must report true.
 */
package com.lorretra.applib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckUtilTest {

    @Test
    public void gpsCountsAsEnabledWithEitherLocationProvider() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers start off, so the later true can come only from enabling the network
        // provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(CheckUtil.isGpsEnable(app));
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(CheckUtil.isGpsEnable(app));
    }
}
