package com.dradafen.iot.view.device.ir;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.signIn;
import static com.dradafen.iot.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.device.ir.aircoditioner.IRAirConditionerAddActivity;
import com.dradafen.iot.view.device.ir.custom.IRCustomActivity;
import com.dradafen.iot.view.device.ir.custom.IRCustomHelpActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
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

import java.util.concurrent.TimeUnit;

/**
 * An IR hub's jobs through its screens against the cloud stand-in: the type picker shows its types;
 * keys learned from the hub reach a custom remote, which the hub keeps sending; one deleted leaves
 * it, and the remote lists on the hub screen once saved and sends its two keys when opened again; an air-conditioner remote is picked
 * from a brand found by its first letters and switched; the hub unbound elsewhere leaves no remote
 * after a pull down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IRJobsTest {

    /** A key's name that takes two lines in its cell. */
    private static final String POWER = "Power of the living room TV";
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
    public void learnAKeySaveACustomRemoteAndSwitchAnAirConditioner() throws Exception {
        MainActivity main = signIn(cloud, "ir@example.com");
        // An IR hub paired before (pairing is CloudJobsTest's job): a pull down lists it.
        JSONObject hub = hub();
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the hub listed", 10, () -> card(main, "IR hub") != null);
        card(main, "IR hub").performClick();
        ActivityController<IRControlActivity> hubScreen = Robolectric.buildActivity(IRControlActivity.class,
                started(IRControlActivity.class)).setup();

        // The type picker shows each type's name and icon.
        hubScreen.get().findViewById(R.id.tv_add).performClick();
        hubScreen.pause().stop();
        IRTypeActivity types = open(IRTypeActivity.class);
        String[] names = {"TV", "Set-top box", "Custom", "Air conditioner"};
        int[] items = {R.id.dti_tv, R.id.dti_dvb, R.id.dti_diy, R.id.dti_air_conditioner};
        for (int i = 0; i < items.length; i++) {
            View item = types.findViewById(items[i]);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.item_hint)).getText().toString());
            assertNotNull(names[i], ((ImageView) item.findViewById(R.id.item_icon)).getDrawable());
        }

        // A custom remote: three keys named and learned from the hub (the next ones from the add key
        // after the last), the second deleted by its Delete, the first tapped at its long name's end, and the remote
        // saved with the two left; deleting those shows the empty notice again.
        types.findViewById(R.id.dti_diy).performClick();
        IRCustomActivity custom = open(IRCustomActivity.class);
        assertEquals("no menu while the remote is new", View.GONE, custom.findViewById(R.id.tb_share).getVisibility());
        RecyclerView keys = custom.findViewById(R.id.rv);
        custom.findViewById(R.id.bt_add).performClick();
        for (String name : new String[]{POWER, "Mute", "Volume"}) {
            if (!name.equals(POWER)) Screens.tap(keys.getChildAt(keys.getChildCount() - 1));
            learn(custom, name);
        }
        Screens.tap(row(keys, "Mute").findViewById(R.id.item_delete));
        await("two keys left", 5, () -> row(keys, "Mute") == null && row(keys, POWER) != null && row(keys, "Volume") != null);
        // Back with learned keys not yet saved asks first, and the remote stays open.
        custom.onBackPressed();
        assertTrue("the back question", ShadowDialog.getLatestDialog() instanceof AlertMsgDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse("the remote open", custom.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
        // The two lines of a long name keep clear of its Delete: a finger on the first line's end sends the key.
        View window = laidOut(custom.getWindow().getDecorView());
        TextView label = row(keys, POWER).findViewById(R.id.item_name);
        Layout lines = label.getLayout();
        assertEquals(2, lines.getLineCount());
        int[] at = new int[2];
        View delete = row(keys, POWER).findViewById(R.id.item_delete);
        delete.getLocationInWindow(at);
        Rect deleteBox = new Rect(at[0], at[1], at[0] + delete.getWidth(), at[1] + delete.getHeight());
        label.getLocationInWindow(at);
        int left = at[0] + label.getCompoundPaddingLeft(), top = at[1] + label.getTotalPaddingTop();
        for (int i = 0; i < 2; i++) {
            Rect line = new Rect(left + (int) lines.getLineLeft(i), top + lines.getLineTop(i),
                    left + (int) lines.getLineRight(i), top + lines.getLineBottom(i));
            assertFalse("line " + i + " clear of Delete", Rect.intersects(line, deleteBox));
        }
        tap(window, left + lines.getLineRight(0) - 4, top + (lines.getLineTop(0) + lines.getLineBottom(0)) / 2f);
        await("the hub sent the key's code", 10, () -> !state(hub).optString("ir_ctl").isEmpty());
        custom.findViewById(R.id.tb_menu).performClick();
        type("Living room");
        await("the remote saved", 10, () -> cloud.store.first("virtual", "deviceName", "Living room") != null);
        JSONArray savedKeys = cloud.store.first("virtual", "deviceName", "Living room").getJSONArray("customizeInfoList");
        assertEquals(2, savedKeys.length());
        assertEquals(POWER, savedKeys.getJSONObject(0).getString("buttonName"));
        assertEquals("Volume", savedKeys.getJSONObject(1).getString("buttonName"));
        assertEquals(state(hub).getString("ir_ctl"), savedKeys.getJSONObject(0).getString("pulse"));
        for (String name : new String[]{POWER, "Volume"}) {
            Screens.tap(row(keys, name).findViewById(R.id.item_delete));
            await(name + " deleted", 5, () -> row(keys, name) == null);
        }
        assertEquals("the empty notice", View.VISIBLE, custom.findViewById(R.id.ll_empty).getVisibility());
        // Back on the hub screen, it lists the saved remote.
        custom.finish();
        types.finish();
        hubScreen.restart().resume();
        RecyclerView remotes = hubScreen.get().findViewById(R.id.rv_device);
        await("the remote on the hub screen", 10, () -> row(remotes, "Living room") != null);
        // Opened again from the hub screen, the remote holds the two keys, each sending its own code.
        row(remotes, "Living room").performClick();
        IRCustomActivity remote = open(IRCustomActivity.class);
        assertEquals("the saved remote's menu", View.VISIBLE, remote.findViewById(R.id.tb_share).getVisibility());
        RecyclerView remoteKeys = remote.findViewById(R.id.rv);
        await("the saved keys listed", 10, () -> remoteKeys.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            JSONObject saved = savedKeys.getJSONObject(i);
            synchronized (cloud.store) {
                state(hub).remove("ir_ctl");
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            row(remoteKeys, saved.getString("buttonName")).performClick();
            await("the hub sent the saved key's code", 10, () -> saved.optString("pulse").equals(state(hub).optString("ir_ctl")));
        }

        // An air-conditioner remote from a brand of the cloud's list, switched off.
        hubScreen.get().findViewById(R.id.tv_add).performClick();
        open(IRTypeActivity.class).findViewById(R.id.dti_air_conditioner).performClick();
        IRBrandActivity brands = open(IRBrandActivity.class);
        RecyclerView brandList = brands.findViewById(R.id.rv);
        await("the brands", 10, () -> row(brandList, "Borealis") != null && row(brandList, "Arctica") != null);
        ((EditText) brands.findViewById(R.id.ed_search)).setText("bor");
        await("the brands searched", 5, () -> row(brandList, "Arctica") == null);
        row(brandList, "Borealis").performClick();
        IRAirConditionerAddActivity ac = open(IRAirConditionerAddActivity.class);
        ac.findViewById(R.id.imp_control_off).performClick();
        assertEquals(View.VISIBLE, ac.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, ac.findViewById(R.id.rl_data).getVisibility());

        // The hub unbound from another phone takes its remotes with it: a pull down leaves the home
        // with no devices and no remote.
        synchronized (cloud.store) {
            cloud.store.table("device").remove(hub.getLong("did"));
            cloud.store.table("virtual").values().removeIf(v -> v.optLong("mainDeviceId") == hub.optLong("did"));
        }
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the hub gone", 10, () -> card(main, "IR hub") == null);
        assertTrue("no remote left", SYSdk.getCacheInstance().getVirtualList().isEmpty());
    }

    /** An IR hub in the signed-in account's home and default room. */
    private static JSONObject hub() throws Exception {
        synchronized (cloud.store) {
            long uid = cloud.store.first("user", "account", "ir@example.com").getLong("userId");
            long hid = cloud.store.first("member", "userId", uid).getLong("hid");
            long room = 0;
            for (JSONObject r : cloud.store.where("room", "hid", hid)) if (r.optInt("roomType") == 1) room = r.getLong("roomId");
            return cloud.store.insert("device", "did", new JSONObject().put("pid", "0008010A000A01").put("deviceName", "IR hub")
                    .put("hid", hid).put("roomId", room).put("userId", uid).put("deviceStatus", 1)
                    .put("attrMaps", new JSONObject()).put("attrs", new JSONObject()));
        }
    }

    private static JSONObject state(JSONObject hub) {
        synchronized (cloud.store) {
            return hub.optJSONObject("attrMaps");
        }
    }

    /** Names a key in the name dialog on top and has the hub learn it (the learning screen run); waits for it listed. */
    private static void learn(IRCustomActivity custom, String name) throws Exception {
        type(name);
        Intent learning = started(IRCustomHelpActivity.class);
        IRCustomHelpActivity help = Robolectric.buildActivity(IRCustomHelpActivity.class, learning).setup().get();
        RecyclerView keys = custom.findViewById(R.id.rv);
        await("the learned key listed", 10, () -> row(keys, name) != null);
        await("the learning screen done", 5, help::isFinishing);
        shadowOf(custom).receiveResult(learning, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static View laidOut(View window) {
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        return window;
    }

    /** A finger's tap at (x, y) of the laid-out window. */
    private static void tap(View window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types text into the name dialog on top and confirms it. */
    private static void type(String text) throws Exception {
        await("the name dialog", 5, () -> ShadowDialog.getLatestDialog() instanceof AlertEditDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertEditDialog dialog = (AlertEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(text);
        dialog.findViewById(R.id.alert_ok).performClick();
    }
}
