/*
 * Before each test, user 7, home 11 and one light, device 1001 in home 11, are put straight into
 * the SDK's singletons. That way, screens reading the current home and device find them without
 * any sign-in over the network. The test then builds MainActivity and pages through tabs 0 to 3,
 * letting the looper run after each. Last, it opens a device control screen and a settings screen
 * for the seeded device.
 */
package com.dradafen.iot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.lorretra.applib.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screens a signed-in user reaches start and show without a crash: the main screen with each
 * of its four tabs, a light's control screen and its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {
    /**
     * This is passed to each screen as the start extra and must match the device added in setup.
     */
    private static final int DEVICE_ID = 1001;

    @Before
    public void signedInWithOneLight() {
        // Both permissions are granted before any screen starts, so permission checks made at
        // start see them as held.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GoodTimeSmartSDK.getInstance().setUserId(7);
        GoodTimeSmartSDK.getInstance().setHomeId(11);
        HomeModel home = new HomeModel();
        home.setHomeId(11);
        home.setUserId(7);
        home.setUserType(1);
        home.setHomeName("Home");
        // The home's ids agree with the SDK's current user and home (7 and 11), so a lookup by the
        // current home finds this one.
        HomeDataManager.getInstance().addHome(home);
        DeviceModel light = new DeviceModel();
        light.setDeviceId(DEVICE_ID);
        light.setHomeId(11);
        light.setUserId(7);
        light.setDeviceName("Light");
        light.setProductId("00080204001101");
        light.setDeviceStatus(1);
        light.setDeviceVersion("1.0.0");
        DeviceDataManager.getInstance().addDevice(light);
    }

    @Test
    public void mainTabsDeviceAndSettingsStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        for (int tab = 0; tab < 4; tab++) {
            // Passing false switches pages at once; the idle that follows lets posted work and
            // fragment transactions run before the view is checked.
            pager.setCurrentItem(tab, false);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The page is asked for after it has been shown, so its fragment should already have a
            // view.
            Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
            assertNotNull("tab " + tab + " shows its view", shown.getView());
        }
        assertFalse(main.isFinishing());

        assertStarts(BleCWRGBLightActivity2.class);
        assertStarts(SettingActivity.class);
    }

    private static void assertStarts(Class<? extends Activity> screen) {
        // The device id is passed under the key BaseActivity defines, EXTRA_START_TYPE.
        Intent intent = new Intent(App.getApp(), screen).putExtra(BaseActivity.EXTRA_START_TYPE, DEVICE_ID);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // isFinishing being true would mean the screen closed itself while starting.
        assertFalse(screen.getSimpleName() + " stays open for a held device", activity.isFinishing());
        // Finding tb_title is taken as proof that the screen's layout was inflated.
        assertNotNull(screen.getSimpleName() + " shows its layout", activity.findViewById(R.id.tb_title));
    }
}
