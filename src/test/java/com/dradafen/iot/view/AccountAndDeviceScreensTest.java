package com.dradafen.iot.view;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.signIn;
import static com.dradafen.iot.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Api;
import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.dialog.AlertLoadingDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AlertAppUpdateDialog;
import com.dradafen.iot.view.device.lamp.LampActivity;
import com.dradafen.iot.view.device.panel.Control8KeyActivity;
import com.dradafen.iot.view.device.panel.DeviceRelationActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.iot.view.message.UserMessageSettingsActivity;
import com.dradafen.iot.view.my.AboutActivity;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A signed-in user's screens against the cloud stand-in: the message settings switch sets the
 * other status in the cloud, the about screen shows the app's version and a newer one's update dialog
 * with its texts whole, a lamp's card opens its screen, whose settings rows read their titles, each
 * Save the time-zone screen shows saves and its date pickers read OK and Cancel, two devices bound to
 * a key of an 8-key panel stay bound, and the lamp's delete shows its progress dialog whole while the
 * cloud answers (native graphics: texts measure as drawn). One test method: one App per JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class AccountAndDeviceScreensTest {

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
    public void eachScreenDoesItsJob() throws Exception {
        MainActivity main = signIn(cloud, "screens@example.com");
        JSONObject user = cloud.store.first("user", "account", "screens@example.com");

        main.findViewById(R.id.rb_my).performClick();
        main.findViewById(R.id.si_message).performClick();
        UserMessageActivity messages = open(UserMessageActivity.class);
        synchronized (cloud.store) {
            user.put("messageIgnoreStatus", 1);
        }
        messages.findViewById(R.id.tb_setting).performClick();
        ImageView ignore = open(UserMessageSettingsActivity.class).findViewById(R.id.item_icon);
        await("the status read", 10, () -> shadowOf(ignore.getDrawable()).getCreatedFromResId() == R.mipmap.ic_open);
        ignore.performClick();
        await("the other status kept", 10, () -> user.optInt("messageIgnoreStatus") == 0 && !ShadowDialog.getLatestDialog().isShowing()
                && shadowOf(ignore.getDrawable()).getCreatedFromResId() == R.mipmap.ic_close);

        // The cloud holds version 2.2.7 and Bugly hands the app's upgrade listener its details: the about screen's
        // update row shows the update dialog, a panel with a width and its texts whole; cancel closes it.
        cloud.route("u-constant/constant/version/checkVersion", r -> new JSONObject().put("need", true).put("force", false)
                .put("versionNum", "2.2.7").put("updateContent", "Faster lights"));
        UpgradeInfo upgrade = new UpgradeInfo(null);
        upgrade.versionName = "2.2.7";
        upgrade.fileSize = 1 << 20;
        Beta.upgradeListener.onUpgrade(0, upgrade, false, false);
        main.findViewById(R.id.si_about).performClick();
        AboutActivity about = open(AboutActivity.class);
        assertEquals("Smart Home version 2.2.6.21", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        SettingItem update = about.findViewById(R.id.si_update);
        await("the new version", 10, () -> about.getString(R.string.global_tip_has_new_version).equals(update.getItemHint()));
        Screens.tap(update);
        await("the update dialog", 10, () -> ShadowDialog.getLatestDialog() instanceof AlertAppUpdateDialog);
        Dialog upgrading = ShadowDialog.getLatestDialog();
        whole(upgrading, R.id.alert_update_info, R.id.alert_content, R.id.alert_cancel, R.id.alert_ok);
        Screens.tap(upgrading.findViewById(R.id.alert_cancel));
        assertFalse(upgrading.isShowing());

        // The account's devices in the cloud: a Wi-Fi lamp, and under a gateway an 8-key panel and two
        // lights that take a panel key (bleAttribute bit 8); a pull down lists them.
        long hid = cloud.store.first("home", "userId", user.getLong("userId")).getLong("hid");
        long gateway = device(user, hid, "Gateway", "00080401000202", 0, 0);
        long lamp = device(user, hid, "Desk lamp", "00080104000501", 0, 0);
        device(user, hid, "Key panel", "00080209000701", gateway, 0);
        device(user, hid, "Hall light", "00080204000401", gateway, 256);
        device(user, hid, "Porch light", "00080204000401", gateway, 256);
        main.findViewById(R.id.rb_home).performClick();
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the lamp's card", 10, () -> card(main, "Desk lamp") != null);
        card(main, "Desk lamp").performClick();
        open(LampActivity.class).findViewById(R.id.tb_setting).performClick();
        ActivityController<SettingActivity> rows = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup();
        SettingActivity setting = rows.get();
        // Its rows read their titles, the lamp's own among them, and the owner's delete button its word.
        assertEquals("", untitled(setting.getWindow().getDecorView()));
        assertTrue(setting.findViewById(R.id.ssi_protect_eye).isShown());
        assertEquals(setting.getString(R.string.device_setting_time_zone),
                ((TextView) setting.findViewById(R.id.ssi_device_timezone).findViewById(R.id.item_title)).getText().toString());
        assertEquals(setting.getString(R.string.label_delete), ((TextView) setting.findViewById(R.id.tv_device_delete)).getText().toString());
        Thread.sleep(300); // the SDK drops a command to a device within 300 ms of the last: a user's pace
        setting.findViewById(R.id.ssi_device_timezone).performClick();
        TimezoneSettingActivity zone = open(TimezoneSettingActivity.class);
        await("the device's time zone", 10, () -> !((SettingItem) zone.findViewById(R.id.ds_timezone)).getItemHint().isEmpty());
        String saved = zone.getString(R.string.device_page_set_daylight_success);
        List<View> saves = shown(zone.getWindow().getDecorView(), zone.getString(R.string.common_btn_save), new ArrayList<>());
        assertFalse(saves.isEmpty());
        for (View save : saves) {
            int toasts = ShadowToast.shownToastCount();
            Thread.sleep(300);
            save.performClick();
            await("a save", 10, () -> ShadowToast.shownToastCount() > toasts && saved.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Daylight saving's dates show once it is switched on; the start date's picker, by week and by date, reads its
        // OK and Cancel words.
        assertFalse(zone.findViewById(R.id.tv_date_week).isShown());
        zone.findViewById(R.id.ds_dst).findViewById(R.id.item_toggle).performClick();
        assertTrue(zone.findViewById(R.id.tv_date_week).isShown());
        for (int tab : new int[]{R.id.tv_date_week, R.id.tv_date_method}) {
            zone.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView dates = zone.findViewById(tab == R.id.tv_date_week ? R.id.rv_week : R.id.rv_date);
            row(dates, zone.getString(R.string.time_zone_start_date)).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            assertEquals(zone.getString(R.string.common_btn_sure), ((TextView) picker.findViewById(R.id.dialog_ok)).getText().toString());
            assertEquals(zone.getString(R.string.common_btn_cancel), ((TextView) picker.findViewById(R.id.dialog_cancel)).getText().toString());
            picker.findViewById(R.id.dialog_cancel).performClick();
        }
        rows.pause().stop().destroy(); // back home: the settings screen closes

        card(main, "Key panel").performClick();
        RecyclerView keys = open(Control8KeyActivity.class).findViewById(R.id.rv_device);
        await("the keys", 10, () -> row(keys, main.getString(R.string.x0588)) != null);
        row(keys, main.getString(R.string.x0588)).performClick();
        DeviceRelationActivity relation = open(DeviceRelationActivity.class);
        relation.findViewById(R.id.rl_name).performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.et_name)).setText("Lights");
        naming.findViewById(R.id.alert_ok).performClick();
        ShadowLooper.idleMainLooper();
        Screens.tap(relation.findViewById(R.id.rl_add));
        SelectDataActivity select = open(SelectDataActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        select.findViewById(R.id.item_select).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        select.findViewById(R.id.tb_menu).performClick();
        RecyclerView chosen = relation.findViewById(R.id.rv_device);
        await("two devices chosen", 5, () -> chosen.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        relation.findViewById(R.id.tb_menu).performClick();
        await("the key's association", 10, () -> row(keys, "Lights") != null);
        row(keys, "Lights").performClick();
        RecyclerView bound = open(DeviceRelationActivity.class).findViewById(R.id.rv_device);
        await("its devices", 5, () -> row(bound, "Hall light") != null && row(bound, "Porch light") != null);

        // The lamp's delete with the cloud's answer held back shows the progress dialog: "Deleting" whole on a panel
        // with a width, and the spinner's picture. Released, the lamp is gone.
        String deleting = "u-device-v3/auth/sy/device/usr/device/del/list";
        Api real = cloud.route(deleting);
        CountDownLatch go = new CountDownLatch(1);
        cloud.route(deleting, request -> {
            go.await(10, TimeUnit.SECONDS);
            return real.answer(request);
        });
        Screens.tap(card(main, "Desk lamp"));
        Screens.tap(open(LampActivity.class).findViewById(R.id.tb_setting));
        SettingActivity settings = open(SettingActivity.class);
        swipeUp(settings.getWindow().getDecorView());
        Screens.tap(settings.findViewById(R.id.tv_device_delete));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        await("the progress dialog", 5, () -> ShadowDialog.getLatestDialog() instanceof AlertLoadingDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        whole(progress, R.id.alert_content);
        assertEquals(settings.getString(R.string.global_tip_delete_ing), ((TextView) progress.findViewById(R.id.alert_content)).getText().toString());
        ImageView spinner = progress.findViewById(R.id.alert_icon);
        assertTrue(spinner.getDrawable() != null && spinner.getDrawable().getIntrinsicWidth() > 0 && spinner.getWidth() > 0 && spinner.getHeight() > 0);
        go.countDown();
        await("the lamp deleted", 10, () -> !progress.isShowing() && settings.isFinishing() && cloud.store.table("device").get(lamp) == null);
        cloud.route(deleting, real);
    }

    /** A finger's swipe up the middle of window, and the scroll it starts runs out. */
    private static void swipeUp(View window) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            MotionEvent touch = MotionEvent.obtain(now, now + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, 360, 1100 - i * 80, 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Checks that dialog shows, laid out with a width, and that each of its texts shows whole: a line a paragraph. */
    private static void whole(Dialog dialog, int... texts) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing() && dialog.getWindow().getDecorView().getWidth() > 0);
        for (int id : texts) {
            TextView text = dialog.findViewById(id);
            String words = text.getText().toString();
            assertTrue(words, text.isShown() && !words.isEmpty() && text.getLineCount() == words.split("\n").length);
        }
    }

    /** A device of the user's in the home's default room (under gateway when not 0); its id. */
    private static long device(JSONObject user, long hid, String name, String pid, long gateway, int bleAttribute) throws Exception {
        long room = 0;
        for (JSONObject record : cloud.store.where("room", "hid", hid)) if (record.optInt("roomType") == 1) room = record.getLong("roomId");
        JSONObject device = cloud.store.insert("device", "did", new JSONObject().put("hid", hid).put("roomId", room)
                .put("userId", user.getLong("userId")).put("deviceName", name).put("pid", pid).put("mainDeviceId", gateway)
                .put("bleAttribute", bleAttribute).put("deviceStatus", 1).put("attrMaps", new JSONObject()).put("attrs", new JSONObject()));
        device.put("deviceAddress", String.format("A4C13800%04X", device.getLong("did")));
        return device.getLong("did");
    }

    /** The ids of the shown settings rows under view that read no title ("" when none). */
    private static String untitled(View view) {
        String found = view instanceof DeviceSettingItem && view.isShown() && ((TextView) view.findViewById(R.id.item_title)).length() == 0
                ? view.getResources().getResourceEntryName(view.getId()) + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found += untitled(((ViewGroup) view).getChildAt(i));
        return found;
    }

    /** The views under view that show text on screen. */
    private static List<View> shown(View view, String text, List<View> found) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), text, found);
        }
        return found;
    }
}
