package com.dradafen.iot.view.device;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.device.DeviceSteps.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.device.show.MixShowEditActivity;
import com.dradafen.iot.view.device.show.ShowHelper;
import com.dradafen.iot.view.device.show.ShowEditActivity;
import com.dradafen.iot.view.device.show.ShowSortActivity;
import com.dradafen.iot.view.device.show.bean.MixShowBean;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupMixAndShow;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Sorting by a finger: on the device order screen a finger on a device's move-to-top puts it first,
 * and Save keeps the order in the cloud and on the home page; on a mix's show sort screen a finger
 * dragging a show's handle moves it down, and Save keeps the order in the mix, whose Save keeps it in
 * the cloud; on a colour group's show edit the picked colour shows with a size, the colour dialog's OK with
 * nothing touched keeps the show's colour, reopened by a finger it shows its texts on its own opaque panel,
 * a finger on its arc reaches blue and red, the arc's thumb seen on the white panel at each, and Save keeps the colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class SortJobsTest {

    private static final String SOCKET = "00080101000202";
    private static final String DOWN_LIGHT = "00080204001101";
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
    public void aFingerSortsDevicesAndShows() throws Exception {
        MainActivity main = Screens.signIn(cloud, "sort@example.com");
        int[] sockets = new int[3];
        for (int i = 0; i < 3; i++) sockets[i] = device(cloud, SOCKET, "Socket " + i, 0, "{\"status\":\"1\",\"onoff\":\"0\"}");
        // A group with a mix of three shows.
        JSONObject group;
        synchronized (cloud.store) {
            JSONObject socket = cloud.store.table("device").get((long) sockets[0]);
            group = cloud.store.insert("group", "groupId", new JSONObject().put("groupName", "Lights").put("groupPid", SOCKET)
                    .put("groupType", 1).put("hid", socket.getLong("hid")).put("roomId", socket.getLong("roomId"))
                    .put("userId", socket.getLong("userId")).put("sortNum", 9).put("groupLocalId", 0)
                    .put("groupDeviceList", new JSONArray()).put("attrs", new JSONObject()));
        }
        int gid = group.getInt("groupId");
        JSONArray shows = new JSONArray();
        for (String name : new String[]{"Wave", "Pulse", "Fade"}) {
            shows.put(cloud.store.insert("groupShow", "showId", new JSONObject().put("groupId", gid).put("showName", name)
                    .put("showStyle", 1).put("delayTime", 4)).getInt("showId"));
        }
        cloud.store.insert("groupMixShow", "mixShowId", new JSONObject().put("groupId", gid).put("mixName", "Party")
                .put("cycleIndex", 1).put("itemDelay", 1).put("showIds", shows));
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the sockets and the group listed", 10, () -> card(main, "Socket 2") != null && card(main, "Lights") != null);

        // The device order screen: a finger on the last socket's move-to-top puts it first, and Save
        // keeps the order.
        Screens.tap(main.findViewById(R.id.iv_room_menu));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_device).performClick();
        DeviceSortActivity2 order = open(DeviceSortActivity2.class);
        RecyclerView devices = order.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_device);
        assertEquals("Socket 0|Socket 1|Socket 2|Lights|", names(devices, 0));
        Screens.tap(row(devices, "Socket 2").findViewById(R.id.item_sort));
        assertEquals("Socket 2|Socket 0|Socket 1|Lights|", names(devices, 0));
        Screens.tap(order.findViewById(R.id.tb_menu));
        await("the order saved", 10, order::isFinishing);
        synchronized (cloud.store) {
            for (int i = 0; i < 3; i++) {
                assertEquals("Socket " + i, (i + 1) % 3 + 1, cloud.store.table("device").get((long) sockets[i]).optInt("sortNum"));
            }
        }
        await("Socket 2 first on the home page", 10, () -> card(main, "Socket 2") != null
                && ((RecyclerView) card(main, "Socket 2").getParent()).getChildAdapterPosition(card(main, "Socket 2")) == 0);

        // The mix's edit, opened as the group's show screen opens it, with the shows that screen loads
        // from the cloud.
        Intent mix = new Intent(main, MixShowEditActivity.class).putExtra("gid", gid)
                .putExtra("MixShowBean", new MixShowBean(showsOf(gid).getMixList().get(0)));
        MixShowEditActivity edit = Robolectric.buildActivity(MixShowEditActivity.class, mix).setup().get();
        RecyclerView editRows = edit.findViewById(R.id.show_rv);
        assertEquals("Wave|Pulse|Fade|", names(editRows, 6));

        // A finger held on a show picks it, Sort opens the sort screen, whose handle a finger drags the
        // first show down below the others with; Save keeps that order in the mix and the mix's Save in
        // the cloud.
        editRows.scrollToPosition(6);
        hold(row(editRows, "Wave").findViewById(R.id.item_name));
        Screens.tap(edit.findViewById(R.id.ll_bottom_menu).findViewById(R.id.item_sort));
        Intent sorting = Screens.started(ShowSortActivity.class);
        ShowSortActivity sort = Robolectric.buildActivity(ShowSortActivity.class, sorting).setup().get();
        RecyclerView sortRows = sort.findViewById(R.id.rv);
        assertEquals("Wave|Pulse|Fade|", names(sortRows, 0));
        drag(row(sortRows, "Wave").findViewById(R.id.item_sort), 2.4f * row(sortRows, "Wave").getHeight());
        assertEquals("Pulse|Fade|Wave|", names(sortRows, 0));
        Screens.tap(sort.findViewById(R.id.tb_menu));
        assertTrue("the sort screen closed", sort.isFinishing());
        shadowOf(edit).receiveResult(sorting, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals("Pulse|Fade|Wave|", names(editRows, 6));
        Screens.tap(edit.findViewById(R.id.tb_menu));
        await("the mix saved", 10, edit::isFinishing);
        JSONArray kept = cloud.store.where("groupMixShow", "groupId", gid).get(0).getJSONArray("showIds");
        assertEquals(new JSONArray().put(shows.get(1)).put(shows.get(2)).put(shows.get(0)).toString(), kept.toString());

        // A colour light group's blue show, its edit opened as the group's show screen opens it: the picked colour
        // shows with a size; the colour dialog's OK with nothing touched keeps the blue, a finger on its arc reaches
        // blue and then red (the arc's start), and Save keeps the red in the cloud.
        int spots;
        synchronized (cloud.store) {
            spots = cloud.store.insert("group", "groupId", new JSONObject(group.toString()).put("groupName", "Spots")
                    .put("groupPid", DOWN_LIGHT)).getInt("groupId");
        }
        long sky = cloud.store.insert("groupShow", "showId", new JSONObject().put("groupId", spots).put("showName", "Sky")
                .put("showStyle", 8).put("delayTime", 4).put("r", 0).put("g", 0).put("b", 255)).getLong("showId");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        await("the colour group", 10, () -> SYSdk.getCacheInstance().getGroupForId(spots) != null);
        Intent showEdit = new Intent(main, ShowEditActivity.class).putExtra("gid", spots)
                .putExtra("ShowBean", new ShowBean(showsOf(spots).getShowList().get(0)));
        ShowEditActivity show = Robolectric.buildActivity(ShowEditActivity.class, showEdit).setup().get();
        ImageView picked = show.findViewById(R.id.show_color);
        layout(picked.getRootView());
        assertTrue("the picked colour with a size", picked.isShown() && picked.getWidth() > 1 && picked.getHeight() > 1);
        assertEquals(Color.BLUE, colour(picked));
        Screens.tap(show.findViewById(R.id.ssi_color));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertEquals("OK with nothing touched", Color.BLUE, colour(picked));
        Screens.tap(show.findViewById(R.id.ssi_color));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.panel(dialog.getWindow().getDecorView(), "show_colour_dialog");
        for (int id : new int[]{R.id.item_lightness, R.id.dialog_cancel, R.id.dialog_ok}) {
            TextView text = dialog.findViewById(id);
            assertTrue(text.getText() + " shows", text.isShown() && text.length() > 0 && text.getWidth() > 0 && text.getHeight() > 0);
        }
        ImageView current = dialog.findViewById(R.id.item_current_color);
        for (double[] hue : new double[][]{{315, Color.BLUE}, {135.2, Color.RED}}) {
            tapArc(dialog.findViewById(R.id.arc_seek_bar), hue[0]);
            assertEquals("the arc at " + hue[0] + " degrees", (int) hue[1], colour(current));
            Screens.panel(dialog.getWindow().getDecorView(), "show_colour_thumb_" + (int) hue[0]);
            assertTrue("the thumb seen at " + hue[0] + " degrees", thumbShows(dialog.findViewById(R.id.arc_seek_bar), hue[0]));
        }
        Screens.tap(dialog.findViewById(R.id.dialog_ok));
        assertEquals(Color.RED, colour(picked));
        Screens.tap(show.findViewById(R.id.tb_menu));
        await("the show saved", 10, show::isFinishing);
        JSONObject saved = cloud.store.table("groupShow").get(sky);
        assertEquals("255 0 0", saved.getInt("r") + " " + saved.getInt("g") + " " + saved.getInt("b"));
    }

    /** The shows and mixes of group gid, loaded as its show screen loads them. */
    private static GroupMixAndShow showsOf(int gid) throws Exception {
        GroupMixAndShow[] loaded = new GroupMixAndShow[1];
        ShowHelper.getGroupMixAndShowWithCache(gid, new ResultCallBack<GroupMixAndShow>() {
            public void onSuccess(GroupMixAndShow data) {
                loaded[0] = data;
            }

            public void onError(String code, String error) {
            }
        });
        await("the group's shows", 10, () -> loaded[0] != null);
        return loaded[0];
    }

    /** The colour of the dot image shows. */
    private static int colour(ImageView image) {
        return ((GradientDrawable) image.getDrawable()).getColor().getDefaultColor();
    }

    /** A finger's tap on arc's ring at degrees (clockwise from its right, as the arc's start at 135 runs). */
    private static void tapArc(View arc, double degrees) {
        layout(arc.getRootView());
        int[] at = new int[2];
        arc.getLocationInWindow(at);
        float r = arc.getHeight() / 4f;
        float x = at[0] + arc.getWidth() / 2f + r * (float) Math.cos(Math.toRadians(degrees));
        float y = at[1] + arc.getHeight() / 2f + r * (float) Math.sin(Math.toRadians(degrees));
        send(arc.getRootView(), MotionEvent.ACTION_DOWN, x, y);
        send(arc.getRootView(), MotionEvent.ACTION_UP, x, y);
    }

    /** Whether arc's window (as laid out) draws pixels of the thumb's dark grey ring near arc's ring at degrees. */
    private static boolean thumbShows(View arc, double degrees) {
        Bitmap shot = Bitmap.createBitmap(arc.getRootView().getWidth(), arc.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        arc.getRootView().draw(new Canvas(shot));
        int[] at = new int[2];
        arc.getLocationInWindow(at);
        int side = Math.min(arc.getWidth(), arc.getHeight()), box = side / 12;
        int x = at[0] + arc.getWidth() / 2 + (int) (side * 5 / 12f * Math.cos(Math.toRadians(degrees)));
        int y = at[1] + arc.getHeight() / 2 + (int) (side * 5 / 12f * Math.sin(Math.toRadians(degrees)));
        for (int i = x - box; i <= x + box; i++) {
            for (int j = y - box; j <= y + box; j++) {
                if (shot.getPixel(i, j) == Color.DKGRAY) return true;
            }
        }
        return false;
    }

    /** A finger held on view's centre until a long press (its window laid out as a 720 x 1280 screen). */
    private static void hold(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** A finger put on view's centre, moved down by dy in steps and lifted. */
    private static void drag(View view, float dy) {
        float[] at = touch(view, MotionEvent.ACTION_DOWN);
        for (int step = 1; step <= 12; step++) {
            send(view.getRootView(), MotionEvent.ACTION_MOVE, at[0], at[1] + dy * step / 12);
        }
        send(view.getRootView(), MotionEvent.ACTION_UP, at[0], at[1] + dy);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Sends action at view's centre to its window, laid out at 720 x 1280; returns where. */
    private static float[] touch(View view, int action) {
        layout(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float[] where = {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
        send(view.getRootView(), action, where[0], where[1]);
        return where;
    }

    private static void send(View window, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
        window.dispatchTouchEvent(touch);
        touch.recycle();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        layout(window);
    }

    private static void layout(View window) {
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
    }

    /** The names of list's rows from row first on, in the order they show (scrolled to each). */
    private static String names(RecyclerView list, int first) {
        layout(list.getRootView());
        StringBuilder names = new StringBuilder();
        for (int i = first; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list.getRootView());
            names.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_name)).getText()).append('|');
        }
        return names.toString();
    }
}
