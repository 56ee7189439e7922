package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a stand-in Wi-Fi device (WifiDevices) keeps beside its state, and its answers to the app's
 * other actions (no device is here). Each answer has "code" 1 and the fields the app's reader takes
 * (DeviceImpl, CountDownImpl, ParseManager): "addObject"/"deleteObject"/"queryObject" (role "cd")
 * set, cancel and tell its countdown (obj: id, the time left, trigger); when the time is up a timer
 * thread hands the trigger to WifiDevices.expire, which applies it and reports the state.
 * "setDaylight"/"getDaylight" keep and tell the daylight-saving setting and the device clock
 * (rtcDevice, in the kept timezone); "setFunction"/"getFunction" keep and tell functionMaps by name
 * ("getEdgeClient": connected, no clients; a router's functions go to RouterFunctions); a "get"
 * by parmNames (customScene, DIYMode, mixDIYMode, acInfo) tells the scenes a "set" saved (a VRV
 * controller's acInfo its units, VrvUnits); "getMcuInfo" tells the record's deviceVersion (the
 * stand-in holds one firmware); "getBleVer"/"getBleAttr" the record's BLE versions; a gateway's
 * "queryBleOnline" its sub-devices, "getBleMeshInfo" the home's mesh keys (DeviceApi.mesh).
 * An IR hub learns a key (learn) and reports its code.
 */
class DeviceMemory {

    private final Cloud cloud;
    private final Map<Integer, JSONObject> kept = new ConcurrentHashMap<>();
    private final Timer timer = new Timer("cloud-countdowns", true);
    private final RouterFunctions router;
    final VrvUnits vrv;

    DeviceMemory(Cloud cloud) {
        this.cloud = cloud;
        this.router = new RouterFunctions(cloud);
        this.vrv = new VrvUnits(cloud);
    }

    private JSONObject kept(int did) {
        JSONObject memory = kept.get(did);
        if (memory == null) {
            kept.putIfAbsent(did, new JSONObject());
            memory = kept.get(did);
        }
        return memory;
    }

    /** Keeps an object a "set" carried (a scene): saved ones by their scene or mode number. */
    void keep(int did, String name, Object value) throws Exception {
        if (!(value instanceof JSONObject) || ((JSONObject) value).optInt("save", 1) == 0) return;
        JSONObject scene = (JSONObject) value;
        JSONObject memory = kept(did);
        JSONArray scenes = memory.optJSONArray(name);
        if (scenes == null) memory.put(name, scenes = new JSONArray());
        String id = scene.has("scene") ? "scene" : "mode";
        for (int i = 0; i < scenes.length(); i++) {
            if (scenes.getJSONObject(i).opt(id) != null && scenes.getJSONObject(i).opt(id).equals(scene.opt(id))) {
                scenes.put(i, scene);
                return;
            }
        }
        scenes.put(scene);
    }

    /**
     * An IR hub learns a key (start) or stops learning. The user presses the key at the hub a
     * moment after the start: the hub reports the key's code, the NEC pulses (necPulses) of its
     * learned keys' count on an address of its own did, unless learning stopped first.
     */
    void learn(int did, boolean start) throws Exception {
        JSONObject memory = kept(did);
        if (!start) {
            memory.remove("learning");
            return;
        }
        final int key = memory.optInt("learned") + 1;
        final Object learning = new Object();
        memory.put("learned", key).put("learning", learning);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    synchronized (cloud.store) {
                        if (kept(did).opt("learning") != learning) return;
                        kept(did).remove("learning");
                    }
                    cloud.mqtt.devices.informIRCode(did, new JSONObject().put("code", 1).put("zip", "0")
                            .put("codeValue", necPulses(did & 0xFF, key)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }

    /**
     * An NEC remote's frame for command on address, as mark and space lengths in microseconds:
     * the 9 ms lead, the address, its inverse, the command and its inverse (low bit first, a 1 a
     * long space), and the last mark.
     */
    static String necPulses(int address, int command) {
        StringBuilder pulses = new StringBuilder("9000,4500");
        int bits = (address & 0xFF) | (~address & 0xFF) << 8 | (command & 0xFF) << 16 | (~command & 0xFF) << 24;
        for (int i = 0; i < 32; i++) pulses.append(",560,").append((bits >>> i & 1) == 1 ? 1690 : 560);
        return pulses.append(",560").toString();
    }

    /** The answer to action for device did (record its store record); null when it has none. */
    JSONObject answer(int did, String action, JSONObject body, JSONObject record) throws Exception {
        JSONObject answer = new JSONObject().put("code", 1);
        JSONObject memory = kept(did);
        JSONObject routed = action.endsWith("etFunction") ? router.answer(did, action, body) : null;
        if (routed != null) return routed;
        switch (action) {
            case "addObject": {
                final JSONObject task = body.getJSONObject("obj");
                JSONObject time = task.getJSONObject("time");
                long left = ((time.optLong("hour") * 60 + time.optLong("min")) * 60 + time.optLong("sec")) * 1000;
                memory.put("cd", task).put("cdEnd", System.currentTimeMillis() + left);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            synchronized (cloud.store) {
                                if (kept(did).opt("cd") != task) return;
                                kept(did).remove("cd");
                            }
                            cloud.mqtt.devices.expire(did, task.getJSONObject("trigger"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, left);
                return answer;
            }
            case "deleteObject":
                memory.remove("cd");
                return answer;
            case "queryObject": {
                JSONObject task = memory.optJSONObject("cd");
                if (task == null) return answer;
                long left = Math.max(0, memory.getLong("cdEnd") - System.currentTimeMillis()) / 1000;
                JSONObject time = new JSONObject().put("hour", left / 3600).put("min", left / 60 % 60).put("sec", left % 60);
                return answer.put("role", "cd").put("obj", new JSONObject(task.toString()).put("time", time));
            }
            case "setDaylight":
                memory.put("daylight", body);
                return answer.put("rtcDevice", clock(body));
            case "getDaylight": {
                JSONObject daylight = new JSONObject(memory.optJSONObject("daylight") == null ? "{}"
                        : memory.getJSONObject("daylight").toString());
                // DayLight's DateTime reads "weekCount"; setDaylight sends "weekcount".
                for (String date : new String[]{"startDate", "endDate"}) {
                    JSONObject d = daylight.optJSONObject(date);
                    if (d != null && d.has("weekcount")) d.put("weekCount", d.remove("weekcount"));
                }
                for (Iterator<String> keys = daylight.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    answer.put(key, daylight.get(key));
                }
                return answer.put("rtcDevice", clock(daylight)).put("rtcTimestamp", System.currentTimeMillis() / 1000);
            }
            case "setFunction": {
                JSONObject functions = memory.optJSONObject("functions");
                if (functions == null) memory.put("functions", functions = new JSONObject());
                String name = body.optString("name");
                JSONObject maps = functions.optJSONObject(name);
                if (maps == null) functions.put(name, maps = new JSONObject());
                JSONObject sent = body.optJSONObject("functionMaps");
                for (String key : sent == null ? new ArrayList<String>() : WifiDevices.names(sent)) {
                    maps.put(key, sent.get(key));
                }
                return answer;
            }
            case "getFunction": {
                String name = body.optString("name");
                JSONObject functions = memory.optJSONObject("functions");
                JSONObject maps = functions == null ? null : functions.optJSONObject(name);
                if ("getEdgeClient".equals(name)) {
                    maps = new JSONObject().put("connectStatus", 1).put("clientList", new JSONArray());
                }
                return answer.put("name", name).put("functionMaps", maps == null ? new JSONObject() : maps);
            }
            case "get": {
                JSONObject acInfo = body.getJSONObject("parmNames").optJSONObject("acInfo");
                if (acInfo != null && VrvUnits.isVrv(record)) return answer.put("parmMaps", vrv.info(did, acInfo.optString("addr")));
                return answer.put("parmMaps", scenes(memory, body.getJSONObject("parmNames")));
            }
            case "getMcuInfo":
                return answer.put("mcuVersion", record.optString("deviceVersion"));
            case "getBleVer":
                return answer.put("bleVersion", record.optString("deviceVersion"))
                        .put("mcuVersion", record.optString("bleMcuVersion")).put("bleAttribute", record.optInt("bleAttribute"));
            case "getBleAttr":
                return answer.put("bleAttribute", record.optInt("bleAttribute"));
            case "queryBleOnline": {
                JSONArray subs = new JSONArray();
                for (JSONObject sub : cloud.store.where("device", "mainDeviceId", (long) did)) {
                    subs.put(String.valueOf(sub.optLong("did")));
                }
                return answer.put("bleDids", subs);
            }
            case "getBleMeshInfo": {
                JSONObject mesh = DeviceApi.mesh(cloud, record.optLong("hid"));
                return answer.put("netKey", mesh.getJSONArray("netKeys").getJSONObject(0).getString("key"))
                        .put("appKey", mesh.getJSONArray("appKeys").getJSONObject(0).getString("key"))
                        .put("ivIndex", mesh.getString("ivIndex")).put("unicastAddress", record.optInt("locaDid"));
            }
            default:
                return null;
        }
    }

    /**
     * The saved scenes a "get" by parmNames asks for: a customScene by its scene number; DIYMode
     * type 0 every DIY and mixed scene, type 1 the DIY scene of that mode, type 2 the mixed one
     * (DIYBean's list and mixDIYList); any other name the first kept object with the fields asked.
     */
    private static JSONObject scenes(JSONObject memory, JSONObject names) throws Exception {
        if (names.length() == 0) return new JSONObject();
        String name = names.keys().next();
        JSONObject asked = names.getJSONObject(name);
        if ("DIYMode".equals(name)) {
            int type = asked.optInt("type");
            return new JSONObject().put("list", pick(memory.optJSONArray("DIYMode"), type == 1 ? asked.opt("mode") : null, type != 2))
                    .put("mixDIYList", pick(memory.optJSONArray("mixDIYMode"), type == 2 ? asked.opt("mode") : null, type != 1));
        }
        JSONArray scenes = memory.optJSONArray(name);
        for (int i = 0; scenes != null && i < scenes.length(); i++) {
            JSONObject scene = scenes.getJSONObject(i);
            boolean match = true;
            for (String key : WifiDevices.names(asked)) {
                if (scene.has(key) && !String.valueOf(scene.get(key)).equals(String.valueOf(asked.get(key)))) match = false;
            }
            if (match) return scene;
        }
        return new JSONObject();
    }

    /** The scenes of list whose mode is mode (all for null); none when not wanted. */
    private static JSONArray pick(JSONArray list, Object mode, boolean wanted) throws Exception {
        JSONArray picked = new JSONArray();
        for (int i = 0; wanted && list != null && i < list.length(); i++) {
            if (mode == null || String.valueOf(mode).equals(list.getJSONObject(i).optString("mode"))) picked.put(list.get(i));
        }
        return picked;
    }

    /** The device's clock in the daylight setting's timezone (hours; this machine's when unset). */
    private static String clock(JSONObject daylight) {
        SimpleDateFormat format = new SimpleDateFormat("EEEE MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
        if (daylight.has("timezone")) {
            int minutes = Math.round(Float.parseFloat(daylight.optString("timezone")) * 60);
            format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.ENGLISH, "GMT%s%02d:%02d",
                    minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
        }
        return format.format(new Date());
    }
}
