package com.dradafen.iot.view.device;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.shows;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.adpter.HomeAdapter;
import com.dradafen.sdk.SYSdk;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Test support: stand-in devices in the signed-in user's home and their screens. */
class DeviceSteps {

    /** Adds a device of pid (under gateway, 0 for none) to the signed-in user's home, with its start state. */
    static int device(Cloud cloud, String pid, String name, int gateway, String state) throws Exception {
        synchronized (cloud.store) {
            JSONObject member = cloud.store.table("member").values().iterator().next();
            long hid = member.getLong("hid");
            return cloud.store.insert("device", "did", new JSONObject().put("pid", pid).put("deviceName", name).put("hid", hid)
                    .put("roomId", cloud.store.first("room", "hid", hid).getLong("roomId")).put("userId", member.getLong("userId"))
                    .put("sortNum", cloud.store.table("device").size() + 1).put("mainDeviceId", gateway).put("deviceVersion", "1.0.0")
                    .put("deviceStatus", 1).put("attrMaps", new JSONObject(state)).put("attrs", new JSONObject())).getInt("did");
        }
    }

    /** Taps the device's card on the home screen and opens the screen it starts. */
    static <T extends Activity> T openCard(MainActivity main, String name, Class<T> screen) throws Exception {
        await(name + " listed", 10, () -> card(main, name) != null);
        View row = null;
        RecyclerView list = (RecyclerView) card(main, name).getParent();
        // A changed card's old row stays a child while its change is animated: take the bound one.
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (shows(list.getChildAt(i), name) && position >= 0
                    && name.equals(((HomeAdapter) list.getAdapter()).getData().get(position).deviceModel.getDeviceName())) row = list.getChildAt(i);
        }
        row.performClick();
        T opened = open(screen);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return opened;
    }

    /** Device did's state as the stand-in keeps it. */
    static Map<String, String> state(Cloud cloud, int did) {
        Map<String, String> state = new HashMap<>();
        synchronized (cloud.store) {
            JSONObject attrMaps = cloud.store.table("device").get((long) did).optJSONObject("attrMaps");
            for (Iterator<String> keys = attrMaps.keys(); keys.hasNext(); ) {
                String key = keys.next();
                state.put(key, attrMaps.optString(key));
            }
        }
        return state;
    }

    /** Waits until device did's state changed from before and the app holds the state it reported. */
    static void reported(Cloud cloud, int did, Map<String, String> before) throws Exception {
        await("a report of " + did, 10, () -> !state(cloud, did).equals(before)
                && SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs().entrySet().containsAll(state(cloud, did).entrySet()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
