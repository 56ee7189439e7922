package com.dradafen.iot.mi;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.shows;
import static com.dradafen.iot.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.mi.Leishieps118light.Eps118Activity;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.my.AuthManagerActivity;
import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/**
 * Xiaomi through the app's screens against the stand-ins: binding the Xiaomi account in My >
 * authorisation, its Mi light on the home screen switched and dimmed on its own screen, signing in
 * with Xiaomi, the values read back, the light switched off and its card reading off after a pull-down, and
 * unbinding the light and the account; first, the add-device list's Mi entry lists the Mi light.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class XiaomiJobsTest {

    private static final String LIGHT = "EPS118 light";
    private static Cloud cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = Cloud.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.stop();
    }

    @Test
    public void bindXiaomiControlItsLightSignInWithXiaomiAndUnbind() throws Exception {
        MainActivity main = Screens.signIn(cloud, "mi@example.com");

        // The add-device list's Mi entry lists the Mi light.
        main.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        AddDeviceNewActivity products = open(AddDeviceNewActivity.class);
        RecyclerView types = products.findViewById(R.id.rv_type);
        await("the product groups", 10, () -> row(types, "Cameras") != null);
        types.scrollToPosition(types.getAdapter().getItemCount() - 1);
        String mi = products.getString(R.string.x0671);
        await("the Mi entry", 5, () -> row(types, mi) != null);
        row(types, mi).performClick();
        await("the Mi light in the list", 10, () -> row(products.findViewById(R.id.rv_data), LIGHT) != null);
        products.finish();

        // My > authorisation: binding signs in to Xiaomi; the item shows the Xiaomi account's name.
        main.findViewById(R.id.rb_my).performClick();
        main.findViewById(R.id.si_auth_mi).performClick();
        AuthManagerActivity auth = open(AuthManagerActivity.class);
        auth.findViewById(R.id.si_auth_mi).performClick();
        await("Xiaomi bound", 10, () -> !cloud.store.table("thirdParty").isEmpty());
        String nick = cloud.store.table("xiaomiAccount").values().iterator().next().optString("miliaoNick");
        await("the Xiaomi name shown", 5, () -> shows(auth.findViewById(R.id.si_auth_mi), nick));
        auth.finish();

        // The Mi light on the home screen's Mi page; its screen switches it on and dims it.
        Eps118Activity light = openLight(main, false);
        TextView state = light.findViewById(R.id.tv_state);
        await("the light off", 5, () -> light.getString(R.string.color_light_page_close).equals(state.getText().toString()));
        light.findViewById(R.id.imp_onoff).performClick();
        await("the light on", 5, () -> light.getString(R.string.color_light_page_open).equals(state.getText().toString()));
        SeekBar brightness = light.findViewById(R.id.sb_light);
        assertTrue("brightness can be changed", brightness.isEnabled());
        brightness.setProgress(brightness.getMax() / 2);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        light.finish();

        // Signed out, the user signs in with Xiaomi on the sign-in screen and reaches the home screen.
        main.findViewById(R.id.view_top).performClick();
        open(UserInfoActivity.class).findViewById(R.id.bt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        open(LoginActivity.class).findViewById(R.id.bt_mi_login).performClick();
        main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();

        // The light's state, read back from the device cloud: on, at half brightness; switched off.
        Eps118Activity again = openLight(main, false);
        SeekBar dimmed = again.findViewById(R.id.sb_light);
        await("the light read back", 5, () -> again.getString(R.string.color_light_page_open)
                .equals(((TextView) again.findViewById(R.id.tv_state)).getText().toString()));
        assertEquals(dimmed.getMax() / 2, dimmed.getProgress());
        again.findViewById(R.id.imp_onoff).performClick();
        await("the light switched off", 5, () -> again.getString(R.string.color_light_page_close)
                .equals(((TextView) again.findViewById(R.id.tv_state)).getText().toString()));
        again.finish();

        // Its card reads off after a pull-down; deleted in its settings, the light leaves the home screen.
        openLight(main, true).findViewById(R.id.tb_setting).performClick();
        open(MiSettingActivity.class).findViewById(R.id.tv_device_delete).performClick();
        MainActivity home = main;
        await("the light gone", 5, () -> card(home, LIGHT) == null);

        // Unbinding in My > authorisation removes the binding.
        main.findViewById(R.id.rb_my).performClick();
        main.findViewById(R.id.si_auth_mi).performClick();
        AuthManagerActivity unbinding = open(AuthManagerActivity.class);
        unbinding.findViewById(R.id.si_auth_mi).performClick();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        actions.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 720, 1280);
        row(actions, unbinding.getString(R.string.x0618)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        await("Xiaomi unbound", 5, () -> cloud.store.table("thirdParty").isEmpty()
                && !shows(unbinding.findViewById(R.id.si_auth_mi), nick));
    }

    /**
     * The Mi page of the home screen (pulled: pulled down, it reads the list again, laid out after each of the app's
     * tasks as frames come between them, and the light's card reads off), and the light's screen opened from its card.
     */
    private static Eps118Activity openLight(MainActivity main, boolean pulled) throws Exception {
        main.findViewById(R.id.rb_home).performClick();
        TabLayout tabs = main.findViewById(R.id.tab_room);
        await("the Mi page", 10, () -> tabs.getTabCount() > 1);
        tabs.getTabAt(1).select();
        await("the light listed", 10, () -> card(main, LIGHT) != null);
        if (pulled) {
            SmartRefreshLayout pull = main.findViewById(R.id.refreshLayout);
            List<?> listed = MiotManager.getInstance().getSpecDevices();
            pull.autoRefresh();
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (long end = System.currentTimeMillis() + 10000; MiotManager.getInstance().getSpecDevices() == listed;
                 card(main, LIGHT)) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out: the Mi list read again");
                if (!looper.isIdle()) looper.runOneTask();
                else { ShadowSystemClock.advanceBy(Duration.ofMillis(1)); Thread.sleep(1); }
            }
            await("the light's card off", 10, () -> !((RecyclerView) card(main, LIGHT)
                    .getParent()).isAnimating() && shows(card(main, LIGHT), main.getString(R.string.device_close_light)));
        }
        card(main, LIGHT).performClick();
        return open(Eps118Activity.class);
    }
}
