package com.dradafen.iot.view.auto;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.started;
import static com.dradafen.iot.view.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Api;
import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.ui.dialog.AlertLoadingDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorfulLightMixModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.lorretra.applib.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The autos tab on a phone's screen: a finger on a scene's card (its name) runs the scene, whose three Wi-Fi
 * devices the cloud stand-in switches on, and shows the card's mask across the card, which is the card's
 * root; its run button runs it again, its edit opens the scene's editor, whose command list shows its texts on
 * its own opaque panel and where a finger on the mix-mode arc
 * sets its colour strip's mix mode (1 at the arc's start, 70 at its end), which the strip takes and the saved scene sets again when run, and its
 * clock the scene's timers; an automation's card has no clock, its switch turns the automation off and its
 * edit opens its editor, whose colour screen shows its palette, wheel, saturation bar, arc and current colour
 * on the screen, where a finger on a preset and then on the wheel changes the current colour shown, and the
 * saved automation's action keeps the last. A scene's editor shows a worded delete button, whose question's OK
 * shows "Deleting" whole and the spinner on a panel of a width while the cloud answers, and deletes the scene.
 * The automation deleted and a scene added meanwhile, the scene, listed after a pull, shows its clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class AutoJobsTest {

    private static final String BULB = "00080104000E01";
    private static final String STRIP = "00080104001401";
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
    public void aScenesCardRunsItAndAnAutomationsCardSwitchesItAndKeepsAPickedColour() throws Exception {
        MainActivity main = Screens.signIn(cloud, "autos@example.com");
        // The home has a Wi-Fi colour strip and two Wi-Fi sockets, off, a tap-to-run scene that switches them on
        // (the strip first) and an automation.
        JSONObject home = cloud.store.table("home").values().iterator().next();
        long room = cloud.store.first("room", "hid", home.getLong("hid")).getLong("roomId");
        long strip = cloud.store.insert("device", "did", new JSONObject().put("pid", STRIP).put("deviceName", "Strip")
                .put("hid", home.getLong("hid")).put("roomId", room).put("userId", home.getLong("userId")).put("deviceStatus", 1)
                .put("createTime", System.currentTimeMillis()).put("attrMaps", new JSONObject().put("onoff", "0"))
                .put("attrs", new JSONObject())).getLong("did");
        JSONArray switchOn = new JSONArray().put(new JSONObject().put("implementType", 2).put("id", strip).put("pid", STRIP)
                .put("triggers", new JSONArray().put(new JSONObject().put("name", "onoff").put("value", "1"))));
        long[] sockets = new long[2];
        for (int i = 0; i < 2; i++) {
            sockets[i] = cloud.store.insert("device", "did", new JSONObject().put("pid", "00080101000202")
                    .put("deviceName", "Socket " + i).put("hid", home.getLong("hid")).put("roomId", room)
                    .put("userId", home.getLong("userId")).put("deviceStatus", 1).put("createTime", System.currentTimeMillis())
                    .put("attrMaps", new JSONObject().put("onoff", "0")).put("attrs", new JSONObject())).getLong("did");
            switchOn.put(new JSONObject().put("implementType", 2).put("id", sockets[i]).put("pid", "00080101000202")
                    .put("triggers", new JSONArray().put(new JSONObject().put("name", "onoff").put("value", "1"))));
        }
        // A tap-to-run scene keeps the tap (condition type 1) as its condition; "Morning" is one more, to delete.
        JSONArray tapToRun = new JSONArray().put(new JSONObject().put("conditionType", 1).put("id", home.getLong("userId")));
        long scene = wisdom(home, "Evening", 1, tapToRun, switchOn);
        long morning = wisdom(home, "Morning", 1, tapToRun, switchOn);
        // The automation switches on a Wi-Fi colour bulb, which the home page lists after a pull, when the first
        // socket goes on.
        long bulb = cloud.store.insert("device", "did", new JSONObject().put("pid", BULB).put("deviceName", "Bulb")
                .put("hid", home.getLong("hid")).put("roomId", room).put("userId", home.getLong("userId")).put("deviceStatus", 1)
                .put("createTime", System.currentTimeMillis()).put("attrMaps", new JSONObject().put("onoff", "0"))
                .put("attrs", new JSONObject())).getLong("did");
        JSONArray whenOn = new JSONArray().put(new JSONObject().put("conditionType", 2).put("id", sockets[0])
                .put("pid", "00080101000202").put("conditionName", "onoff").put("conditionValue", "1").put("appointment", "==").put("valid", 1));
        long automation = wisdom(home, "Away", 2, whenOn, new JSONArray().put(new JSONObject().put("implementType", 2).put("id", bulb)
                .put("pid", BULB).put("triggers", new JSONArray().put(new JSONObject().put("name", "onoff").put("value", "1")))));
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the bulb listed", 20, () -> card(main, "Bulb") != null);

        tap(main.findViewById(R.id.rb_auto));
        RecyclerView list = myAutos(main).getView().findViewById(R.id.rv_my);
        await("the scene's card", 10, () -> row(list, "Evening") != null);
        View card = row(list, "Evening");
        // The card's item_view, which the adapter taps and gives the background, is the card itself.
        assertEquals(card, card.findViewById(R.id.item_view));
        // A finger on the name runs the scene: the mask shows across the card and both sockets go on.
        tap(card.findViewById(R.id.item_name));
        View mask = card.findViewById(R.id.item_mask);
        assertTrue("the mask across the card", mask.isShown() && mask.getWidth() == card.getWidth());
        await("the sockets on", 10, () -> "1".equals(onoff(sockets[0])) && "1".equals(onoff(sockets[1])));
        await("the mask gone", 10, () -> !mask.isShown());
        // Its run button runs it again.
        synchronized (cloud.store) {
            cloud.store.table("device").get(sockets[0]).getJSONObject("attrMaps").put("onoff", "0");
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(row(list, "Evening").findViewById(R.id.item_bt));
        await("the socket on again", 10, () -> "1".equals(onoff(sockets[0])));
        // Its edit opens its editor, where the strip's more operations, mix mode, and a finger on the mode's arc set
        // the strip's mix mode at once: the arc's end 70, its start 1, its top (its middle) 36; saved and run, the
        // scene sets the last again.
        tap(row(list, "Evening").findViewById(R.id.btn_edit));
        Intent sceneEdit = started(NewAutoEditActivity.class);
        assertEquals(scene, sceneEdit.getIntExtra(BaseActivity.EXTRA_START_TYPE, 0));
        NewAutoEditActivity sceneEditor = Robolectric.buildActivity(NewAutoEditActivity.class, sceneEdit).setup().get();
        OperateTypeSelectActivity stripOperations = operation(sceneEditor, "Strip", R.string.colorful_light_strip_0017);
        ColorfulLightMixModeSelectActivity mix = openForResult(stripOperations, ColorfulLightMixModeSelectActivity.class);
        View arc = mix.findViewById(R.id.arc_seek_bar);
        for (double[] mark : new double[][]{{44, 70}, {136, 1}, {270, 36}}) {
            double a = Math.toRadians(mark[0]), r = arc.getHeight() / 4f;
            touch(arc, arc.getWidth() / 2f + (float) (r * Math.cos(a)), arc.getHeight() / 2f + (float) (r * Math.sin(a)));
            await("the strip in mix mode " + (int) mark[1], 10, () -> String.valueOf((int) mark[1]).equals(attr(strip, "mix_mode")));
        }
        synchronized (cloud.store) {
            cloud.store.table("device").get(strip).getJSONObject("attrMaps").put("mix_mode", "1");
        }
        tap(mix.findViewById(R.id.tb_menu));
        returnResult(mix, stripOperations);
        returnResult(stripOperations, sceneEditor);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(sceneEditor.findViewById(R.id.tb_menu));
        await("the mix mode kept", 10, () -> "36".equals(kept(scene, "set_mix_mode")));
        onCard(list, "Evening", R.id.item_bt, () -> {
            await("the scene's mix mode", 10, () -> "36".equals(attr(strip, "mix_mode")));
            return null;
        });
        // Its clock opens its timers.
        Intent timers = onCard(list, "Evening", R.id.btn_timing, () -> started(WisdomClockActivity.class));
        assertEquals(scene, timers.getIntExtra(BaseActivity.EXTRA_START_TYPE, 0));

        // The automation's card: no clock; its switch turns it off, its edit opens its editor.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("the automation's card", 10, () -> row(list, "Away") != null);
        assertFalse("no clock", row(list, "Away").findViewById(R.id.btn_timing).isShown());
        tap(row(list, "Away").findViewById(R.id.item_check));
        await("the automation off", 10, () -> onoffOf(automation) == 0);
        tap(row(list, "Away").findViewById(R.id.btn_edit));
        Intent edit = started(NewAutoEditActivity.class);
        assertEquals(automation, edit.getIntExtra(BaseActivity.EXTRA_START_TYPE, 0));

        // In its editor the bulb's action takes a colour: its more operations, colour, where the palette, the
        // wheel, the saturation bar, the hue arc and the current colour show on the screen; a finger on a preset
        // (yellow), then on the wheel (the picture's colour at the touch point, a blue) shows each as the current
        // colour; saved, the automation's action keeps the last.
        NewAutoEditActivity editor = Robolectric.buildActivity(NewAutoEditActivity.class, edit).setup().get();
        OperateTypeSelectActivity operations = operation(editor, "Bulb", R.string.scene_more_op_color);
        ColorSelectActivity colours = openForResult(operations, ColorSelectActivity.class);
        for (int id : new int[]{R.id.rv_color, R.id.color_view, R.id.sb_saturation, R.id.arc_seek_bar, R.id.item_current_color}) {
            onScreen(colours.findViewById(id));
        }
        tap(((RecyclerView) colours.findViewById(R.id.rv_color)).getChildAt(2));
        assertEquals(0xffff00, shown(colours));
        View wheel = colours.findViewById(R.id.iv_color);
        int x = wheel.getWidth() * 2 / 3, y = wheel.getHeight() * 7 / 8;
        touch(wheel, x, y);
        int picked = BitmapFactory.decodeResource(colours.getResources(), R.mipmap.bg_color2).getPixel(x, y);
        assertEquals(picked & 0xffffff, shown(colours));
        tap(colours.findViewById(R.id.tb_menu));
        returnResult(colours, operations);
        returnResult(operations, editor);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.tb_menu));
        await("the colour kept", 10, () -> !kept(automation, "set_hsl").isEmpty());
        float[] rgb = ColorUtils2.parseHslToRgbFloat(kept(automation, "set_hsl"));
        float[] hsv = new float[3], pickedHsv = new float[3];
        Color.RGBToHSV(Math.round(rgb[0]), Math.round(rgb[1]), Math.round(rgb[2]), hsv);
        Color.colorToHSV(picked, pickedHsv);
        assertEquals("the picked hue (" + Integer.toHexString(picked) + ")", pickedHsv[0], hsv[0], 10);

        // The editor of the scene "Morning" shows a worded delete button; a finger on it asks the delete question,
        // and OK, while the cloud holds its answer back, shows "Deleting" whole and the spinner's picture on a panel
        // of a width; answered, the scene is gone from the cloud and its card from the list.
        list.scrollToPosition(1);
        await("Morning's card", 10, () -> laidOut(list, "Morning") != null);
        NewAutoEditActivity morningEditor = Robolectric.buildActivity(NewAutoEditActivity.class,
                onCard(list, "Morning", R.id.btn_edit, () -> started(NewAutoEditActivity.class))).setup().get();
        TextView delete = morningEditor.findViewById(R.id.btn_delete);
        assertEquals(morningEditor.getString(R.string.label_delete), delete.getText().toString());
        tap(delete);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question instanceof AlertMsgDialog && Screens.shows(question.getWindow().getDecorView(),
                morningEditor.getString(R.string.global_tip_delete_auto)));
        String path = "u-wisdom-v2/auth/sy/wisdom/user/delete.do";
        Api real = cloud.route(path);
        CountDownLatch go = new CountDownLatch(1);
        cloud.route(path, request -> go.await(10, TimeUnit.SECONDS) ? real.answer(request) : null);
        tap(question.findViewById(R.id.alert_ok));
        Dialog progress = ShadowDialog.getLatestDialog();
        View panel = progress.getWindow().getDecorView();
        TextView deleting = panel.findViewById(R.id.alert_content);
        ImageView spinner = panel.findViewById(R.id.alert_icon);
        assertTrue("the progress dialog (" + panel.getWidth() + " wide, " + deleting.getWidth() + " for its text, spinner "
                + spinner.getWidth() + "x" + spinner.getHeight() + ")", progress instanceof AlertLoadingDialog && progress.isShowing()
                && panel.getWidth() > 0 && morningEditor.getString(R.string.global_tip_delete_ing).equals(deleting.getText().toString())
                && deleting.getLineCount() == 1 && deleting.getWidth() >= deleting.getPaint().measureText(deleting.getText().toString())
                && spinner.getDrawable() != null && spinner.getWidth() > 0 && spinner.getHeight() > 0);
        go.countDown();
        await("Morning deleted", 10, () -> morningEditor.isFinishing() && !cloud.store.table("wisdom").containsKey(morning));
        cloud.route(path, real);
        await("Morning's card gone", 10, () -> laidOut(list, "Morning") == null && row(list, "Evening") != null);
        // The list at rest, the automation is deleted and a scene added on another phone: after a pull, the scene shows
        // its clock.
        await("the list at rest", 10, () -> !list.getItemAnimator().isRunning());
        synchronized (cloud.store) {
            cloud.store.table("wisdom").remove(automation);
        }
        wisdom(home, "Night", 1, tapToRun, switchOn);
        ((SmartRefreshLayout) myAutos(main).getView().findViewById(R.id.refreshLayout)).autoRefresh();
        await("Night's card", 10, () -> laidOut(list, "Night") != null);
        assertTrue("Night's clock", row(list, "Night").findViewById(R.id.btn_timing).isShown());
    }

    /** In editor, a finger on device's action, its more operations and then kind; the operations screen. */
    private static OperateTypeSelectActivity operation(NewAutoEditActivity editor, String device, int kind) throws Exception {
        RecyclerView actions = editor.findViewById(R.id.rv_auto);
        await("the action of " + device, 10, () -> row(actions, device) != null);
        tap(row(actions, device).findViewById(R.id.item_set));
        // The command list draws its own opaque panel, and its commands and cancel show whole on it.
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.panel(window, "commands-" + device);
        RecyclerView commands = window.findViewById(R.id.alert_list);
        for (View text : new View[]{row(commands, editor.getString(R.string.cmd_more_operations)), window.findViewById(R.id.item_cancel)}) {
            Rect seen = new Rect();
            assertTrue(text + " on the panel", text.isShown() && text.getGlobalVisibleRect(seen) && seen.height() == text.getHeight()
                    && seen.width() == text.getWidth() && text.getHeight() > 0);
        }
        tap(row(commands, editor.getString(R.string.cmd_more_operations)));
        OperateTypeSelectActivity operations = openForResult(editor, OperateTypeSelectActivity.class);
        RecyclerView kinds = operations.findViewById(R.id.rv);
        await("the operations", 10, () -> row(kinds, operations.getString(kind)) != null);
        tap(row(kinds, operations.getString(kind)));
        return operations;
    }

    /** The row of list that shows text once the list took what came (it refreshes after a save) and is laid out. */
    private static View laidOut(RecyclerView list, String text) {
        ShadowLooper.idleMainLooper();
        onScreen(list);
        return row(list, text);
    }

    /**
     * A finger on view id of the card of list that shows text, and what came of it (then). The list takes the
     * refreshes that follow a save as they come, and a tap that lands as it takes one is lost with the card's old
     * view, which leaves the window (as on a phone): then the finger taps again, up to three times.
     */
    private static <T> T onCard(RecyclerView list, String text, int id, Callable<T> then) throws Exception {
        for (int taps = 1; ; taps++) {
            tap(laidOut(list, text).findViewById(id));
            try {
                return then.call();
            } catch (AssertionError lost) {
                if (taps == 3) throw lost;
            }
        }
    }

    /** The colour the colour screen shows as its current one (RGB). */
    private static int shown(ColorSelectActivity colours) {
        ImageView current = colours.findViewById(R.id.item_current_color);
        return ((GradientDrawable) current.getDrawable()).getColor().getDefaultColor() & 0xffffff;
    }

    /** The screen from started for a result (its intent), built. */
    private static <T extends Activity> T openForResult(Activity from, Class<T> screen) throws Exception {
        Intent[] found = new Intent[1];
        await("the start of " + screen.getSimpleName(), 10, () -> {
            ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            if (next != null && screen.getName().equals(next.intent.getComponent().getClassName())) found[0] = next.intent;
            return found[0] != null;
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** The system's part: the finished screen's result goes to the screen that started it for one. */
    private static void returnResult(Activity done, Activity to) throws Exception {
        await(done.getClass().getSimpleName() + " finished", 10, done::isFinishing);
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Where view lies in its window laid out as a screen of 720 x 1280, which shows it whole with a size. */
    private static int[] onScreen(View view) {
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view + " on the screen (at " + at[0] + "," + at[1] + ", " + view.getWidth() + "x" + view.getHeight() + ")",
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                        && at[0] + view.getWidth() <= 720 && at[1] + view.getHeight() <= 1280);
        return at;
    }

    /** A finger's tap at (x, y) of view, in the window laid out as a screen of 720 x 1280. */
    private static void touch(View view, float x, float y) {
        View window = view.getRootView();
        int[] at = onScreen(view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The value of trigger name in the kept scene or automation wid's actions ("" while none). */
    private static String kept(long wid, String name) {
        synchronized (cloud.store) {
            JSONArray actions = cloud.store.table("wisdom").get(wid).optJSONArray("wisdomImplements");
            for (int a = 0; a < actions.length(); a++) {
                JSONArray triggers = actions.optJSONObject(a).optJSONArray("triggers");
                for (int i = 0; triggers != null && i < triggers.length(); i++) {
                    if (name.equals(triggers.optJSONObject(i).optString("name"))) return triggers.optJSONObject(i).optString("value");
                }
            }
            return "";
        }
    }

    /** The autos tab's own page (my automations). */
    private static AutoMyFragment myAutos(MainActivity main) throws Exception {
        AutoMyFragment[] found = new AutoMyFragment[1];
        await("the autos page", 10, () -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof AutoMyFragment && page.getView() != null) found[0] = (AutoMyFragment) page;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A scene (type 1, run by a tap) or an automation (type 2) of home as the cloud keeps one it added; its wid. */
    private static long wisdom(JSONObject home, String name, int type, JSONArray conditions, JSONArray implementsList) throws Exception {
        synchronized (cloud.store) {
            JSONObject model = cloud.store.insert("wisdom", "wid", new JSONObject().put("wisdomConditions", conditions)
                    .put("wisdomImplements", implementsList));
            long wid = model.getLong("wid");
            model.put("wisdom", new JSONObject().put("wid", wid).put("hid", home.getLong("hid")).put("userId", home.getLong("userId"))
                    .put("wisdomName", name).put("wisdomType", type).put("wisdomIcon", "").put("andOr", 1).put("onoff", 1)
                    .put("wisdomStatus", 1).put("createTime", System.currentTimeMillis()));
            return wid;
        }
    }

    /** The kept on/off state of device did in the cloud stand-in. */
    private static String onoff(long did) {
        return attr(did, "onoff");
    }

    /** The kept state key of device did in the cloud stand-in. */
    private static String attr(long did, String key) {
        synchronized (cloud.store) {
            return cloud.store.table("device").get(did).optJSONObject("attrMaps").optString(key);
        }
    }

    /** The kept on/off state of scene wid in the cloud stand-in. */
    private static int onoffOf(long wid) {
        synchronized (cloud.store) {
            return cloud.store.table("wisdom").get(wid).optJSONObject("wisdom").optInt("onoff");
        }
    }
}
