package com.dradafen.iot.view.auto;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.started;
import static com.dradafen.iot.view.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.lorretra.applib.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The autos tab on a phone's screen: a finger on a scene's card (its name) runs the scene, whose two Wi-Fi
 * devices the cloud stand-in switches on, and shows the card's mask across the card, which is the card's
 * root; its run button runs it again, its edit opens the scene's editor and its clock the scene's timers;
 * an automation's card has no clock, its switch turns the automation off and its edit opens its editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class AutoJobsTest {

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
    public void aScenesCardRunsItAndAnAutomationsCardSwitchesIt() throws Exception {
        MainActivity main = Screens.signIn(cloud, "autos@example.com");
        // The home has two Wi-Fi sockets, off, a tap-to-run scene that switches both on and an automation.
        JSONObject home = cloud.store.table("home").values().iterator().next();
        long room = cloud.store.first("room", "hid", home.getLong("hid")).getLong("roomId");
        JSONArray switchOn = new JSONArray();
        long[] sockets = new long[2];
        for (int i = 0; i < 2; i++) {
            sockets[i] = cloud.store.insert("device", "did", new JSONObject().put("pid", "00080101000202")
                    .put("deviceName", "Socket " + i).put("hid", home.getLong("hid")).put("roomId", room)
                    .put("userId", home.getLong("userId")).put("deviceStatus", 1).put("createTime", System.currentTimeMillis())
                    .put("attrMaps", new JSONObject().put("onoff", "0")).put("attrs", new JSONObject())).getLong("did");
            switchOn.put(new JSONObject().put("implementType", 2).put("id", sockets[i]).put("pid", "00080101000202")
                    .put("triggers", new JSONArray().put(new JSONObject().put("name", "onoff").put("value", "1"))));
        }
        long scene = wisdom(home, "Evening", 1, switchOn);
        long automation = wisdom(home, "Away", 2, new JSONArray().put(new JSONObject(switchOn.getJSONObject(0).toString())));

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
        // Its edit opens its editor, its clock its timers.
        tap(row(list, "Evening").findViewById(R.id.btn_edit));
        assertEquals(scene, started(NewAutoEditActivity.class).getIntExtra(BaseActivity.EXTRA_START_TYPE, 0));
        tap(row(list, "Evening").findViewById(R.id.btn_timing));
        assertEquals(scene, started(WisdomClockActivity.class).getIntExtra(BaseActivity.EXTRA_START_TYPE, 0));

        // The automation's card: no clock; its switch turns it off, its edit opens its editor.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("the automation's card", 10, () -> row(list, "Away") != null);
        assertFalse("no clock", row(list, "Away").findViewById(R.id.btn_timing).isShown());
        tap(row(list, "Away").findViewById(R.id.item_check));
        await("the automation off", 10, () -> onoffOf(automation) == 0);
        tap(row(list, "Away").findViewById(R.id.btn_edit));
        Intent edit = started(NewAutoEditActivity.class);
        assertEquals(automation, edit.getIntExtra(BaseActivity.EXTRA_START_TYPE, 0));
    }

    /** The autos tab's own page (my automations). */
    private static AutoMyFragment myAutos(MainActivity main) throws Exception {
        AutoMyFragment[] found = new AutoMyFragment[1];
        await("the autos page", 10, () -> {
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page instanceof AutoMyFragment && page.getView() != null) found[0] = (AutoMyFragment) page;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A scene (type 1, run by a tap) or an automation (type 2) of home as the cloud keeps one it added; its wid. */
    private static long wisdom(JSONObject home, String name, int type, JSONArray implementsList) throws Exception {
        synchronized (cloud.store) {
            JSONObject model = cloud.store.insert("wisdom", "wid", new JSONObject().put("wisdomConditions", new JSONArray())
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
        synchronized (cloud.store) {
            return cloud.store.table("device").get(did).optJSONObject("attrMaps").optString("onoff");
        }
    }

    /** The kept on/off state of scene wid in the cloud stand-in. */
    private static int onoffOf(long wid) {
        synchronized (cloud.store) {
            return cloud.store.table("wisdom").get(wid).optJSONObject("wisdom").optInt("onoff");
        }
    }
}
