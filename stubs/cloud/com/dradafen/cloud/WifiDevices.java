package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Wi-Fi devices (switches, sockets, lights) of the device records in the store: they
 * are hardware and none is here. Each record of table "device" (by its id, "did"), but a BLE mesh
 * device outside a gateway, acts as a device that is online: it answers the app's commands in the
 * app's message format ({"header", "body", "append"}, as JsonDataPackage builds and ParseManager
 * reads them). "control" and "set" take the body's parmMaps into the device's state ("onoff_all"
 * switches "onoff" and every "onoffN"; "onoff_multi", eight key flags then eight values, the flagged
 * "onoffN"; "set_param_step" steps a thermostat; a VRV unit's control goes to VrvUnits; a setting
 * "set_x" is kept under its state key, "set_lightness_temp" as "lightness" and "temp"; a curtain
 * opened or closed ("set_ctrl_status" 1 or 0) stops at its end ("ctrl_status" 2, "ctrl_percent" 0
 * or 100, "from_ble" 1), paused (2) where it is; a colour strip's "set_m_mode_step" (-1 or 1)
 * steps its "mix_mode" round 1 to 70; a channel
 * switched on switches "onoff" on, and off once no channel is on; a scene object goes to
 * DeviceMemory), answer {"code":1} with
 * the command's tokenId and then report the whole state ("inform", body attrMaps); "get" answers
 * the state (all, or the names asked for); "heartbeat" answers {"code":1}; DeviceMemory answers the
 * other actions (countdowns, daylight, functions, scenes, versions) and applies a countdown whose
 * time is up (expire); MeshGateway a gateway's adding of mesh nodes, and passes a command for its
 * mesh sub-device to the simulated node, whose state it reports; actions neither knows get no
 * answer. A "control" or "set" to a group
 * ("g/{gid}") goes to each device of the group record's groupDeviceList, which reports its state.
 * A scene the app runs ("event" to "w/{wid}", answered by none) goes to each device it sets
 * (WisdomApi.deviceActions), which takes those attributes as from a "control" and reports its state.
 * The state is the record's "attrMaps"; what changes and that the device is online (deviceStatus 1)
 * go to the record through DeviceApi.report; coming online (login) it reports its whole state, a
 * newly paired one (no state yet) off (a curtain also stopped closed). CloudMqtt and CloudTcp carry the messages.
 * An IR hub keeps the code it is sent ("ir_ctl") as state; its key learning ("ir_add_start",
 * "ir_add_stop") goes to DeviceMemory.learn, which reports the key's code ("informIRcode").
 */
class WifiDevices {

    /** The topic a device's reports go to (MQTTManager subscribes to it per device). */
    static final String DEVICE_TOPIC = "s/deviceSer/";

    /** One message a device sends: where to (an MQTT topic or a TCP link) and its text. */
    static class Out {
        final String topic;
        final String message;

        Out(String topic, String message) {
            this.topic = topic;
            this.message = message;
        }
    }

    private final Cloud cloud;
    private final Map<Integer, AtomicInteger> seqs = new ConcurrentHashMap<>();
    private final DeviceMemory memory;
    private final MeshGateway gateway;

    WifiDevices(Cloud cloud) {
        this.cloud = cloud;
        this.memory = new DeviceMemory(cloud);
        this.gateway = new MeshGateway(cloud, this);
    }

    /** The devices' answers and reports to one message the app sent; empty when none. */
    List<Out> answer(String text) throws Exception {
        List<Out> out = new ArrayList<>();
        JSONObject message = new JSONObject(text);
        JSONObject header = message.getJSONObject("header");
        JSONObject body = message.optJSONObject("body");
        if (body == null) body = new JSONObject();
        String dest = header.optString("destId");
        String action = header.optString("actionType");
        boolean change = "control".equals(action) || "set".equals(action);
        boolean group = dest.startsWith("g/") && change;
        if (!group && !dest.startsWith("d/")) {
            System.out.println("cloud: no device for " + dest + " (" + action + ")");
            return out;
        }
        int id = Integer.parseInt(dest.substring(2).split(",")[0]);
        String source = header.optString("sourceId");
        for (int did : group ? members(id) : Collections.singletonList(id)) {
            JSONObject answer = new JSONObject().put("code", 1);
            JSONObject state = null;
            synchronized (cloud.store) {
                JSONObject record = cloud.store.table("device").get((long) did);
                if (!reached(record)) {
                    System.out.println("cloud: no device " + did + " (" + action + ")");
                    continue;
                }
                JSONObject parmNames = body.optJSONObject("parmNames");
                if (change) {
                    state = change(did, record, body.optJSONObject("parmMaps"));
                } else if ("get".equals(action) && (parmNames == null || parmNames.has("delayTime"))) {
                    JSONObject attrMaps = record.optJSONObject("attrMaps");
                    answer.put("attrMaps", asked(new JSONObject(attrMaps == null ? "{}" : attrMaps.toString()), body));
                } else if (!"heartbeat".equals(action)) {
                    answer = memory.answer(did, action, body, record);
                    if (answer == null) answer = gateway.answer(did, action, body, record);
                    if (answer == null) {
                        System.out.println("cloud: device " + did + " has no answer to " + action);
                        continue;
                    }
                }
                DeviceApi.report(cloud, did, new JSONObject(), 1);
            }
            // A group command waits for no answer (SendManager keeps no callback for it).
            if (!group) out.add(new Out(source, message(did, action, header.optInt("tokenId"), source, answer)));
            out.addAll(gateway.reports(did));
            if (state != null) {
                out.add(new Out(DEVICE_TOPIC + did, message(did, "inform", 0, DEVICE_TOPIC + did,
                        new JSONObject().put("attrMaps", state))));
            }
        }
        return out;
    }

    /**
     * Takes parms (a "control" or "set" body's parmMaps) into device did's state and reports the
     * change to its record; an object value (a scene) goes to DeviceMemory. Gives the whole state.
     */
    private JSONObject change(int did, JSONObject record, JSONObject parms) throws Exception {
        JSONObject attrMaps = record.optJSONObject("attrMaps");
        JSONObject state = new JSONObject(attrMaps == null ? "{}" : attrMaps.toString());
        JSONObject changes = new JSONObject();
        if (parms == null) parms = new JSONObject();
        for (String key : names(parms)) {
            Object value = parms.get(key);
            if (value instanceof JSONObject || value instanceof JSONArray) {
                memory.keep(did, key, value);
            } else if (key.startsWith("ir_add_")) {
                memory.learn(did, "ir_add_start".equals(key));
            } else if ("onoff_all".equals(key)) {
                changes.put("onoff", String.valueOf(value));
                for (String name : names(state)) {
                    if (name.matches("onoff\\d+")) changes.put(name, String.valueOf(value));
                }
            } else if ("onoff_multi".equals(key)) {
                String multi = String.valueOf(value);
                for (int i = 0; i < 8 && i + 8 < multi.length(); i++) {
                    if (multi.charAt(i) == '1') changes.put("onoff" + (i + 1), String.valueOf(multi.charAt(i + 8)));
                }
            } else if ("set_param_step".equals(key)) {
                step(state, changes, Integer.parseInt(String.valueOf(value)));
            } else if ("set_m_mode_step".equals(key)) {
                // A colour strip steps its mix mode by the step (-1 or 1), round 1 to 70.
                changes.put("mix_mode", String.valueOf(Math.floorMod(state.optInt("mix_mode", 1) - 1 + Integer.parseInt(String.valueOf(value)), 70) + 1));
            } else if ("set_lightness_temp".equals(key)) {
                // The app packs the lightness into the high 16 bits and the colour temperature into the low 16.
                int lightTemp = Integer.parseInt(String.valueOf(value));
                changes.put("lightness", String.valueOf(lightTemp >> 16)).put("temp", String.valueOf(lightTemp & 0xFFFF));
            } else if ("set_ctrl_status".equals(key) && !"2".equals(String.valueOf(value))) {
                // A curtain opened (1) or closed (0) runs to its end and stops there: open is percent 0, closed 100,
                // flagged as the app takes a curtain's position (from_ble).
                changes.put("ctrl_status", "2").put("ctrl_percent", "1".equals(String.valueOf(value)) ? "0" : "100").put("from_ble", "1");
            } else if (!memory.vrv.control(did, record, key, String.valueOf(value), changes)) {
                changes.put(stateKey(key), String.valueOf(value));
            }
        }
        gateway.pass(record, parms, changes);
        // A channel switched on powers the device on (a fan light's fan switched on while it is off),
        // and a channel switched off while no other is on powers it off.
        String power = null;
        for (String key : names(changes)) {
            if (key.matches("onoff\\d+") && !"1".equals(power)) power = changes.optString(key);
        }
        for (String key : names(state)) {
            if ("0".equals(power) && key.matches("status\\d+") && "1".equals(state.optString(key)) && !changes.has("onoff" + key.substring(6))) power = null;
        }
        if (power != null && !changes.has("onoff")) changes.put("onoff", power);
        // The app switches by "onoffN" and reads the switch back as "statusN".
        for (String key : names(changes)) {
            if (key.matches("onoff\\d*")) changes.put("status" + key.substring(5), changes.get(key));
        }
        for (String key : names(changes)) state.put(key, changes.get(key));
        DeviceApi.report(cloud, did, changes, 1);
        return state;
    }

    /** The state key a setting is reported under (DeviceStateAttrKey): "set_x" as "x", the set temperature as "temperature_set". */
    private static String stateKey(String key) {
        if ("set_temperature".equals(key)) return "temperature_set";
        return key.startsWith("set_") ? key.substring(4) : key;
    }

    /**
     * A thermostat's "set_param_step" (the direction in the high byte, 2 up and 1 down; the setting
     * in the low byte): 1 moves the set temperature by 0.5 within 5 to 35, 2 the mode round 1 to 3,
     * 3 the speed round 1 to 4.
     */
    private static void step(JSONObject state, JSONObject changes, int step) throws Exception {
        int type = step & 0xFF;
        int by = (step >> 8) == 2 ? 1 : -1;
        if (type == 1) {
            double set = Math.max(5, Math.min(35, state.optDouble("temperature_set", 5) + by * 0.5));
            changes.put("temperature_set", String.valueOf(set));
        } else if (type == 2 || type == 3) {
            String key = type == 2 ? "mode" : "speed";
            int count = type == 2 ? 3 : 4;
            changes.put(key, String.valueOf(Math.floorMod(state.optInt(key, 1) - 1 + by, count) + 1));
        }
    }

    /** A countdown's time is up (DeviceMemory): the device applies its trigger and reports its state. */
    void expire(int did, JSONObject trigger) throws Exception {
        apply(did, new JSONObject(trigger.toString()));
    }

    /** The IR hub reports a learned key's code (DeviceMemory.learn), as ParseManager.onIRCode reads it. */
    void informIRCode(int did, JSONObject code) throws Exception {
        cloud.mqtt.publish(DEVICE_TOPIC + did, message(did, "informIRcode", 0, DEVICE_TOPIC + did, code));
    }

    /**
     * The app ran scene wid (its "event" to "w/{wid}"): each device the scene sets
     * (WisdomApi.deviceActions) takes those attributes as from a "control" and reports its state.
     */
    void run(long wid) throws Exception {
        Map<Long, JSONObject> actions;
        synchronized (cloud.store) {
            actions = WisdomApi.deviceActions(cloud.store, wid);
        }
        if (actions.isEmpty()) System.out.println("cloud: scene " + wid + " sets no device");
        for (Map.Entry<Long, JSONObject> action : actions.entrySet()) apply(action.getKey().intValue(), action.getValue());
    }

    /** Device did takes parms as from a "control" and reports its state. */
    private void apply(int did, JSONObject parms) throws Exception {
        JSONObject state;
        synchronized (cloud.store) {
            JSONObject record = cloud.store.table("device").get((long) did);
            if (!reached(record)) {
                System.out.println("cloud: no device " + did);
                return;
            }
            state = change(did, record, parms);
        }
        cloud.mqtt.publish(DEVICE_TOPIC + did, message(did, "inform", 0, DEVICE_TOPIC + did,
                new JSONObject().put("attrMaps", state)));
    }

    /** The devices of group gid (its record's groupDeviceList). */
    private List<Integer> members(int gid) throws Exception {
        List<Integer> dids = new ArrayList<>();
        synchronized (cloud.store) {
            JSONObject group = cloud.store.table("group").get((long) gid);
            JSONArray members = group == null ? null : group.optJSONArray("groupDeviceList");
            for (int i = 0; members != null && i < members.length(); i++) {
                dids.add(members.getJSONObject(i).optInt("did"));
            }
        }
        if (dids.isEmpty()) System.out.println("cloud: no devices in group " + gid);
        return dids;
    }

    static List<String> names(JSONObject object) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) names.add(keys.next());
        return names;
    }

    /**
     * The reports a device sends when it comes online: its login, with its version (swVer, as
     * ParseManager reads it), then its whole state; none for no device record. A gateway's version
     * is "Wi-Fi version,BLE version", as the app reads it: a record with one version has both
     * modules at it (the stand-in holds one firmware), one with none (paired over Bluetooth) both at
     * 1.0.0, and keeps both. A newly paired device (no state yet) starts off, a curtain stopped closed.
     */
    List<String> login(int did) throws Exception {
        String version;
        JSONObject state;
        synchronized (cloud.store) {
            JSONObject record = cloud.store.table("device").get((long) did);
            if (!reached(record)) return new ArrayList<>();
            version = record.optString("deviceVersion");
            if (record.optString("pid").matches(".{4}0[456].*") && !version.contains(",")) {
                if (version.isEmpty()) version = "1.0.0";
                record.put("deviceVersion", version = version + "," + version);
            }
            JSONObject fresh = record.getJSONObject("attrMaps").length() != 0 ? new JSONObject()
                    : new JSONObject().put("onoff", "0").put("status", "0");
            // A curtain reports itself stopped where it is (closed), as its later reports do.
            if (fresh.length() != 0 && record.optString("pid").matches(".{6}050001.*")) {
                fresh.put("ctrl_status", "2").put("ctrl_percent", "100").put("from_ble", "1");
            }
            DeviceApi.report(cloud, did, fresh, 1);
            state = new JSONObject(record.getJSONObject("attrMaps").toString());
        }
        return Arrays.asList(message(did, "login", 0, DEVICE_TOPIC + did, new JSONObject().put("serverType", 0)
                .put("did", String.valueOf(did)).put("swVer", version)),
                message(did, "inform", 0, DEVICE_TOPIC + did, new JSONObject().put("attrMaps", state)));
    }

    /**
     * A device the cloud reaches: any but a BLE mesh device (wireless type "02" in its 14-character
     * pid, as PidManager reads it) that is in no gateway; the phone reaches those itself.
     */
    private static boolean reached(JSONObject record) {
        if (record == null) return false;
        String pid = record.optString("pid");
        return !(pid.length() == 14 && "02".equals(pid.substring(4, 6))) || record.optLong("mainDeviceId") != 0;
    }

    /** What a "get" asks for: attrTarget "all" or no names gives the whole state. */
    private static JSONObject asked(JSONObject state, JSONObject body) throws Exception {
        JSONObject parmNames = body.optJSONObject("parmNames");
        JSONArray names = parmNames == null ? body.optJSONArray("attrNames") : parmNames.optJSONArray("delayTime");
        if (names == null || names.length() == 0) return state;
        JSONObject asked = new JSONObject();
        for (int i = 0; i < names.length(); i++) {
            String name = names.getString(i);
            if (state.has(name)) asked.put(name, state.get(name));
        }
        return asked;
    }

    String message(int did, String action, int tokenId, String dest, JSONObject body) throws Exception {
        AtomicInteger seq = seqs.get(did);
        if (seq == null) {
            seqs.putIfAbsent(did, new AtomicInteger());
            seq = seqs.get(did);
        }
        JSONObject header = new JSONObject()
                .put("encryptType", 0)
                .put("timestamp", String.valueOf(System.currentTimeMillis()))
                .put("sourceId", "d/" + did)
                .put("destId", dest)
                .put("version", "0.0.3")
                .put("actionType", action)
                .put("tokenId", tokenId)
                .put("transferType", 1)
                .put("packetType", tokenId == 0 ? 0 : 1)
                .put("msgSeqId", seq.incrementAndGet());
        return new JSONObject().put("header", header).put("body", body).put("append", new JSONObject()).toString();
    }
}
