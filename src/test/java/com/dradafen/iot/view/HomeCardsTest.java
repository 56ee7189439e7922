package com.dradafen.iot.view;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.shows;
import static com.dradafen.iot.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.device.colorful_light_strip.DIYModeEditActivity;
import com.dradafen.iot.view.device.lightstrip.LightColorEditActivity;
import com.dradafen.iot.view.device.lightstrip.LightEditColorAdapter;
import com.dradafen.iot.view.device.lightstrip.LightStripColorActivity;
import com.dradafen.iot.view.device.lightstrip.LightStripModeActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.gcssloop.widget.ArcSeekBar;
import com.lorretra.applib.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The home screen's cards: four devices in one room and two in another (five mesh lights of the mesh
 * stand-in, a Wi-Fi socket of the cloud stand-in) lay out and report their state at once, each card
 * reads its device on or off, and a tap opens that card's own device screen, which shows the state its
 * light reports; a Wi-Fi colour strip that is off is switched on from its screen, its colour squares show as squares
 * and a finger on one sends its hue; on its colour screen a finger on two presets sends their hues, one drawn across its
 * colour wheel sends the hues it touches there with the wheel's marker at the finger, and one on a cell of its colour
 * edit's custom colours selects it, shows its colour inside its ring and sends its colour; a finger dragging its mode
 * screen's speed bar sends the
 * speed; its mix-mode picker sets a
 * mix mode (1 at the arc's start, 70 at its end) that its plus and minus step and that reads back when the screen opens again, and its music tab shows
 * the music sub-modes; it shows no mode panel while off, its mode's alone while on. On a phone's screen
 * the home page shows the home name and + at the top, two rows of cards and the four tabs in a row at the bottom, and
 * a finger switches and opens a card, opens the + menu and the room menu, each an opaque panel that shows its texts
 * below its icon, the room menu's placed 16 dp left of its icon, and moves between the tabs.
 * Pictures are decoded at the
 * phone's density, as a device decodes them (native graphics): the wheel's touched pixel is read from one, and the
 * middle and ring of a colour cell from the cell drawn; the strip's DIY edit's colour dialog shows its presets' colours,
 * and a colour added as the white preset opens the dialog on white.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class HomeCardsTest {

    // pid without its brand, and name; the first three are in the default room.
    private static final String[] LIGHTS = {"0204000101 Top light", "0204001901 Strip", "0204001301 Magnetic light",
            "0204002201 Down light", "0204002301 Radar light"};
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
    public void cardsReportAtOnceReadOnOrOffAndOpenTheirOwnDevice() throws Exception {
        MainActivity main = Screens.signIn(cloud, "cards@example.com");
        // Devices added to the home meanwhile: mesh nodes at their unicast addresses (two apart: a top light
        // has two elements) and their records.
        JSONObject home = cloud.store.table("home").values().iterator().next();
        long hall = cloud.store.first("room", "hid", home.getLong("hid")).getLong("roomId");
        long bedroom = cloud.store.insert("room", "roomId", new JSONObject().put("hid", home.getLong("hid"))
                .put("roomName", "Bedroom").put("roomIcon", "ic_bedroom").put("roomType", 2).put("sortNum", 1)).getLong("roomId");
        File nodes = new File(App.getApp().getFilesDir(), "cards_mesh.txt");
        try (FileWriter out = new FileWriter(nodes)) {
            for (int i = 0; i < LIGHTS.length; i++) {
                String mac = "A4:C1:38:00:30:0" + i;
                out.write("light 0008" + LIGHTS[i].substring(0, 10) + " " + mac + "\n");
                App.getApp().getSharedPreferences("mesh_sim_state", 0).edit().putInt("adr_" + mac, 2 * i + 2).commit();
                device(home, LIGHTS[i].substring(11), "0008" + LIGHTS[i].substring(0, 10), i < 3 ? hall : bedroom)
                        .put("deviceAddress", mac.replace(":", "")).put("locaDid", 2 * i + 2);
            }
        }
        System.setProperty("telink.mesh.sim.devices", nodes.getPath());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device(home, "Socket", "00080101000202", hall).getJSONObject("attrMaps").put("onoff", "1");

        // A pull lists them; the socket (MQTT) and the lights (mesh auto-connect) report at once.
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the socket on", 20, () -> reads(main, "Socket", R.string.device_open_power));
        for (String light : LIGHTS) {
            await(light + " off", 10, () -> reads(main, light.substring(11), R.string.device_close_light));
        }
        // The home page as a phone shows it: the home name and + in a row at the top, the four tabs in one row at
        // the bottom, and at least two rows of cards whose switches show whole in the cards' pager.
        ShadowLooper.idleMainLooper();
        View name = main.findViewById(R.id.tv_home_name), add = main.findViewById(R.id.iv_add);
        Rect pager = at(main.findViewById(R.id.vp_device));
        assertTrue("name and + at the top", name.isShown() && add.isShown() && at(name).bottom <= at(main.findViewById(R.id.tab_room)).top
                && at(add).bottom <= pager.top && at(name).top < at(add).bottom && at(add).top < at(name).bottom);
        for (int tab : new int[]{R.id.rb_home, R.id.rb_mall, R.id.rb_auto, R.id.rb_my}) {
            assertTrue("tab in the bottom row", main.findViewById(tab).isShown() && at(main.findViewById(tab)).top == at(main.findViewById(R.id.rb_home)).top
                    && at(main.findViewById(tab)).bottom == 1280);
        }
        Set<Integer> rows = new HashSet<>();
        for (String light : LIGHTS) {
            Rect icon = at(card(main, light.substring(11)).findViewById(R.id.item_icon));
            if (pager.contains(icon)) rows.add(icon.top);
        }
        assertTrue("rows of whole switches: " + rows, rows.size() >= 2);
        // A tap on a card's icon switches its device, and the card reads it; the strip's, in the first row, a finger's.
        card(main, "Socket").findViewById(R.id.item_icon).performClick();
        await("the socket off", 10, () -> reads(main, "Socket", R.string.device_close_power));
        Screens.tap(card(main, "Strip").findViewById(R.id.item_icon));
        await("the strip on", 10, () -> reads(main, "Strip", R.string.device_open_light));
        // A tap on each light's card opens its own device's screen, online and taking taps.
        for (String light : LIGHTS) {
            Activity screen = open(main, light.substring(11));
            assertNotEquals(light, ImpStateItem.STATE_DISABLE, ((ImpStateItem) screen.findViewById(R.id.imp_onoff)).getState());
            screen.finish();
        }
        // A light's screen shows what the light reports: the down light set on and to colour shows its
        // colour panel when reopened, and the radar light switched on from its screen reads on.
        Activity down = open(main, "Down light");
        down.findViewById(R.id.imp_onoff).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        down.findViewById(R.id.imp_color).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        down.finish();
        assertEquals(View.VISIBLE, open(main, "Down light").findViewById(R.id.ll_rgb_mode).getVisibility());
        ImpStateItem radar = open(main, "Radar light").findViewById(R.id.imp_onoff);
        radar.performClick();
        await("the radar light on", 10, () -> radar.getState() == ImpStateItem.STATE_SELECTED);
        // The top light's colour temperature (sent to its second element) reaches the light and reads back.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(card(main, "Top light"));
        Activity top = opened("Top light");
        top.findViewById(R.id.imp_onoff).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SeekBar cct = top.findViewById(R.id.sb_cct);
        cct.setProgress(50);
        shadowOf(cct).getOnSeekBarChangeListener().onStopTrackingTouch(cct);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        top.finish();
        assertEquals(50, ((SeekBar) open(main, "Top light").findViewById(R.id.sb_cct)).getProgress());

        // A Wi-Fi colour strip that is off is switched on from its screen; its mix tab shows the mix sliders and
        // the mix-mode picker, whose mix mode reads back when the screen opens again; its music tab the sub-modes.
        device(home, "Colour strip", "00080104001402", hall).getJSONObject("attrMaps").put("onoff", "0").put("status", "0");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the colour strip off", 20, () -> reads(main, "Colour strip", R.string.device_close_light));
        Activity strip = open(main, "Colour strip");
        assertTrue(strip.findViewById(R.id.imp_onoff).isShown());
        // Off, it shows no mode panel; on, its mode's (single) alone. Its offline notice reads so.
        assertEquals("0000", panels(strip));
        assertEquals(strip.getString(R.string.device_offline), ((TextView) strip.findViewById(R.id.tv_offline)).getText().toString());
        strip.findViewById(R.id.imp_onoff).performClick();
        await("the strip on", 10, () -> strip.findViewById(R.id.tab_title).isShown());
        assertEquals("1000", panels(strip));
        // Its colour squares show as squares, and a finger on one (blue, the sixth) sends its hue to the strip.
        RecyclerView squares = strip.findViewById(R.id.rv_color);
        strip.findViewById(R.id.scrollView_single_mode).scrollTo(0, squares.getTop());
        for (int i = 0; i < squares.getChildCount(); i++) {
            View square = squares.getChildAt(i).findViewById(R.id.item_color);
            assertTrue("a square", square.getWidth() > 1 && square.getWidth() == square.getHeight());
        }
        Screens.tap(squares.getChildAt(5).findViewById(R.id.item_color));
        await("the colour strip blue", 10, () -> "240.00".equals(stripAttr("s_mode_hue")));
        // The strip's colour screen, whose set_hue a Wi-Fi strip takes, opens from LightStripActivity, which no product
        // names as its screen: it is opened here as that screen opens it. A finger on two presets sends their hues.
        ActivityController<LightStripColorActivity> colour = Robolectric.buildActivity(LightStripColorActivity.class, strip.getIntent()).setup();
        RecyclerView presets = colour.get().findViewById(R.id.rv_color);
        for (int[] preset : new int[][]{{1, 300}, {5, 120}}) {
            Screens.tap(presets.getChildAt(preset[0]));
            await("the preset's hue " + preset[1], 10, () -> (preset[1] + ".00").equals(stripAttr("hue")));
        }
        // A finger drawn across its colour wheel from its red to its blue place near its bottom (the wheel's hue runs
        // across it, strongest at the bottom) sends both hues, and the wheel's marker shows at the finger while it moves.
        View wheel = colour.get().findViewById(R.id.iv_color), marker = colour.get().findViewById(R.id.iv_touch);
        finger(wheel, MotionEvent.ACTION_DOWN, 0.01f, 0.9f);
        await("the strip's red", 10, () -> hue(0));
        for (int step = 1; step <= 4; step++) {
            float[] at = finger(wheel, MotionEvent.ACTION_MOVE, 0.01f + step / 6f, 0.9f + step / 50f);
            assertTrue("the marker at the finger", marker.isShown() && marker.getWidth() > 0 && marker.getHeight() > 0
                    && Math.abs(at(marker).left - at[0]) <= 1 && Math.abs(at(marker).top - at[1]) <= 1);
        }
        finger(wheel, MotionEvent.ACTION_UP, 0.01f + 4 / 6f, 0.98f);
        await("the strip's blue", 10, () -> hue(240));
        // Its edit opens the light's colour edit, where a finger on a cell of the custom colours selects it: the first,
        // the add cell, takes a colour that reaches the strip and the checked mark; the next takes both from it.
        Screens.tap(colour.get().findViewById(R.id.item_edit_color));
        LightColorEditActivity edit = Screens.open(LightColorEditActivity.class);
        RecyclerView cells = edit.findViewById(R.id.rv_custom_color);
        for (int cell = 0; cell < 2; cell++) {
            Screens.tap(cells.getChildAt(cell));
            String hsl = ColorUtils.packHsl(((LightEditColorAdapter) cells.getAdapter()).getItem(cell).getColor());
            await("the cell's colour", 10, () -> hsl.equals(stripAttr("hsl")));
            for (int i = 0; i < 7; i++) {
                ImageView mark = cells.getChildAt(i).findViewById(R.id.item_mark);
                assertEquals("the checked mark", i == cell, mark.isShown() && mark.getDrawable() != null);
            }
            assertTrue("the cell's colour inside its ring", ringed(cells.getChildAt(cell), ((LightEditColorAdapter) cells.getAdapter()).getItem(cell).getColor()));
        }
        edit.finish();
        // The strip's mode screen (opened as LightStripActivity opens it): a finger drags its speed bar to its end, and
        // the speed reaches the strip (the bar runs against the speed: its end, 12, is speed 1).
        ActivityController<LightStripModeActivity> mode = Robolectric.buildActivity(LightStripModeActivity.class, strip.getIntent()).setup();
        View speed = mode.get().findViewById(R.id.speed_seekbar);
        for (float x : new float[]{0.5f, 0.7f, 0.9f, 1f}) {
            finger(speed, x == 0.5f ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 0.5f);
        }
        finger(speed, MotionEvent.ACTION_UP, 1f, 0.5f);
        await("the strip's speed 1", 10, () -> "1".equals(stripAttr("speed")));
        mode.pause().stop().destroy();
        colour.pause().stop().destroy();
        // The app has read the strip's last report before the next tap, which a report still on its way would undo.
        int did = cloud.store.first("device", "deviceName", "Colour strip").getInt("did");
        await("the strip's speed read", 10, () -> stripAttr("speed").equals(SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs().get("speed")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TabLayout) strip.findViewById(R.id.tab_title)).getTabAt(1).view.performClick();
        await("the mix sliders", 10, () -> strip.findViewById(R.id.sb_mix_lightness).isShown());
        ArcSeekBar arc = strip.findViewById(R.id.arc_seek_bar);
        await("the mix-mode picker", 10, () -> arc.isShown() && arc.getHeight() > 0);
        // A finger on the arc's end sets mix mode 70, on its start 1, on its top (its middle) 36; the strip keeps each.
        for (double[] mark : new double[][]{{44, 70}, {136, 1}, {270, 36}}) {
            String mixed = String.valueOf((int) mark[1]);
            float x = 0.5f + arc.getHeight() / 4f * (float) Math.cos(Math.toRadians(mark[0])) / arc.getWidth();
            float y = 0.5f + (float) Math.sin(Math.toRadians(mark[0])) / 4;
            finger(arc, MotionEvent.ACTION_DOWN, x, y);
            finger(arc, MotionEvent.ACTION_UP, x, y);
            await("the mix mode " + mixed, 10, () -> mixed.equals(stripAttr("mix_mode"))
                    && mixed.equals(((TextView) strip.findViewById(R.id.tv_m_mode)).getText().toString()));
        }
        // Plus, plus, minus step the strip's mix mode, which reads each step.
        for (String[] step : new String[][]{{"37", "add"}, {"38", "add"}, {"37", "minus"}}) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            strip.findViewById("add".equals(step[1]) ? R.id.ib_add : R.id.ib_minus).performClick();
            await("the mix mode " + step[0], 10, () -> step[0].equals(((TextView) strip.findViewById(R.id.tv_m_mode)).getText().toString()));
        }
        strip.finish();
        Activity again = open(main, "Colour strip");
        TextView mixMode = again.findViewById(R.id.tv_m_mode);
        assertTrue(mixMode.isShown() && "37".equals(mixMode.getText().toString()));
        // Minus at mix mode 1 goes round to 70.
        synchronized (cloud.store) {
            cloud.store.first("device", "deviceName", "Colour strip").getJSONObject("attrMaps").put("mix_mode", "1");
        }
        again.findViewById(R.id.ib_minus).performClick();
        await("the mix mode 70", 10, () -> "70".equals(mixMode.getText().toString()));
        ((TabLayout) again.findViewById(R.id.tab_title)).getTabAt(3).view.performClick();
        await("the music sub-modes", 10, () -> again.findViewById(R.id.rl_music_mode1).isShown() && again.findViewById(R.id.rl_music_mode2).isShown());
        // Its DIY tab's + opens the DIY edit, whose add colour opens the colour dialog: its presets show their colours.
        Screens.tap(((TabLayout) again.findViewById(R.id.tab_title)).getTabAt(2).view);
        RecyclerView diy = again.findViewById(R.id.rv_diy);
        await("the DIY +", 10, () -> Screens.row(diy, "+") != null && Screens.row(diy, "+").findViewById(R.id.item_icon).isShown());
        Screens.tap(Screens.row(diy, "+").findViewById(R.id.item_icon));
        DIYModeEditActivity diyEdit = Screens.open(DIYModeEditActivity.class);
        RecyclerView diyColours = diyEdit.findViewById(R.id.rv_color);
        ((View) diyColours.getParent().getParent()).scrollTo(0, diyColours.getTop());
        Screens.tap(diyColours.getChildAt(diyColours.getAdapter().getItemCount() - 1));
        RecyclerView dialogPresets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_color);
        int[] presetColours = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < presetColours.length; i++) {
            assertTrue("preset " + i + " shows its colour", ringed(dialogPresets.getChildAt(i), presetColours[i]));
        }
        // A finger on the white preset makes the added colour white, and a finger on that colour opens the dialog on white.
        int added = diyColours.getAdapter().getItemCount() - 1;
        Screens.tap(dialogPresets.getChildAt(0));
        Screens.tap(diyColours.getChildAt(added));
        ImageView current = ShadowDialog.getLatestDialog().findViewById(R.id.item_current_color);
        assertEquals(Color.WHITE, ((GradientDrawable) current.getDrawable()).getColor().getDefaultColor());
        ShadowDialog.getLatestDialog().dismiss();
        diyEdit.finish();
        // Switched off again, it shows no mode panel.
        again.findViewById(R.id.imp_onoff).performClick();
        await("the strip off", 10, () -> "0000".equals(panels(again)));
        // Its back and settings icons show with a size, and a finger's touch on settings opens its settings screen.
        View back = again.findViewById(R.id.tb_back);
        Screens.tap(again.findViewById(R.id.tb_setting));
        assertTrue("back shows with a size", back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        Screens.open(SettingActivity.class).finish();

        // On the home page a finger opens the + menu and the room menu, each an opaque panel that shows its two items'
        // texts, and moves between the four tabs (the mall's asks first). Each opens below its icon, the icon
        // uncovered, PopupWindow placing its left edge 0 or 32 px (16 dp) left of the icon's and the window manager then
        // keeping it on the screen (Gravity.applyDisplay).
        for (int[] popup : new int[][]{{R.id.iv_add, R.id.item_1, R.id.item_2, 0}, {R.id.iv_room_menu, R.id.item_room, R.id.item_device, 32}}) {
            Screens.tap(main.findViewById(popup[0]));
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View panel = menu.getContentView().getRootView();
            Screens.panel(panel, main.getResources().getResourceEntryName(popup[0]) + "_popup");
            Rect icon = at(main.findViewById(popup[0]));
            int[] on = new int[2];
            panel.getLocationOnScreen(on);
            Rect frame = new Rect(on[0], on[1], on[0] + panel.getWidth(), on[1] + panel.getHeight());
            Gravity.applyDisplay(((WindowManager.LayoutParams) panel.getLayoutParams()).gravity, new Rect(0, 0, 720, 1280), frame);
            assertTrue("the menu at " + on[0] + " " + frame + " below its icon " + icon, on[0] == icon.left - popup[3]
                    && frame.top >= icon.bottom && !Rect.intersects(frame, icon));
            for (int item : new int[]{popup[1], popup[2]}) {
                TextView text = menu.getContentView().findViewById(item);
                assertTrue("the menu's " + text.getText(), menu.isShowing() && text.isShown() && text.length() > 0
                        && text.getHeight() > 0 && new Rect(0, 0, panel.getWidth(), panel.getHeight()).contains(at(text)));
            }
            menu.dismiss();
        }
        ViewPager tabs = main.findViewById(R.id.vp_main);
        for (int[] tab : new int[][]{{R.id.rb_auto, MainActivity.tab_auto}, {R.id.rb_my, MainActivity.tab_my}, {R.id.rb_home, MainActivity.tab_home}}) {
            Screens.tap(main.findViewById(tab[0]));
            assertEquals(tab[1], tabs.getCurrentItem());
        }
        Screens.tap(main.findViewById(R.id.rb_mall));
        assertTrue("the mall's question", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Which of the strip screen's mode panels show (single, mix, music, DIY), as "1000" for single alone. */
    private static String panels(Activity strip) {
        String shown = "";
        for (int id : new int[]{R.id.scrollView_single_mode, R.id.rl_mix_mode, R.id.rl_music_mode, R.id.ll_diy_mode}) {
            shown += strip.findViewById(id).isShown() ? "1" : "0";
        }
        return shown;
    }

    /** The screen a tap on the card titled name opens, checked to be its own device's. */
    private static Activity open(MainActivity main, String name) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        card(main, name).performClick();
        return opened(name);
    }

    /** The screen the app started, checked to be the own screen of the device titled name. */
    private static Activity opened(String name) throws Exception {
        Intent intent = started(Activity.class);
        JSONObject device = cloud.store.first("device", "deviceName", name);
        assertEquals(AppHelper.getDeviceManifest(device.getString("pid")).getDeviceConfig().getDeviceActivityClass().getName(),
                intent.getComponent().getClassName());
        assertEquals(device.getInt("did"), intent.getIntExtra(BaseActivity.EXTRA_START_TYPE, 0));
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    /**
     * One event of a finger (action) on view at fractions x and y of its width and height, sent to its window laid out
     * as a screen of 720 x 1280; then the main looper runs and the window is laid out again. Returns where it touched.
     */
    private static float[] finger(View view, int action, float x, float y) {
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        Rect place = at(view);
        float[] at = {place.left + x * place.width(), place.top + y * place.height()};
        MotionEvent touch = MotionEvent.obtain(0, 0, action, at[0], at[1], 0);
        window.dispatchTouchEvent(touch);
        touch.recycle();
        ShadowLooper.idleMainLooper();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        return at;
    }

    /** Whether the colour strip's hue in the cloud stand-in is degrees, within 15. */
    private static boolean hue(int degrees) {
        return !stripAttr("hue").isEmpty() && Math.abs((Double.parseDouble(stripAttr("hue")) - degrees + 540) % 360 - 180) <= 15;
    }

    /** The colour strip's attribute key as the cloud stand-in keeps it ("" while none). */
    private static String stripAttr(String key) {
        synchronized (cloud.store) {
            return cloud.store.first("device", "deviceName", "Colour strip").optJSONObject("attrMaps").optString(key);
        }
    }

    /** Whether cell shows colour at its mark's centre, inside the mark's grey ring. */
    private static boolean ringed(View cell, int colour) {
        Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        View mark = cell.findViewById(R.id.item_mark);
        int x = mark.getLeft() + mark.getWidth() / 2, band = drawn.getPixel(x, mark.getTop() + mark.getHeight() / 18);
        return drawn.getPixel(x, mark.getTop() + mark.getHeight() / 2) == colour && Color.alpha(band) > 200
                && Color.red(band) == Color.blue(band) && Color.red(band) > 100 && Color.red(band) < 230;
    }

    /** Where view is in its window. */
    private static Rect at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Whether the card titled name reads text. */
    private static boolean reads(MainActivity main, String name, int text) {
        View card = card(main, name);
        return card != null && shows(card, main.getString(text));
    }

    /** A device record of home in room roomId, online, as the cloud keeps one it added. */
    private static JSONObject device(JSONObject home, String name, String pid, long roomId) throws Exception {
        return cloud.store.insert("device", "did", new JSONObject().put("pid", pid).put("deviceName", name)
                .put("hid", home.getLong("hid")).put("roomId", roomId).put("userId", home.getLong("userId"))
                .put("deviceStatus", 1).put("createTime", System.currentTimeMillis()).put("attrMaps", new JSONObject())
                .put("attrs", new JSONObject()));
    }
}
