package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the cloud's scene and automation ("wisdom") service, its scene timers, the device
 * timers (u-timing) and the group scenes (DIY modes, shows, mixes, custom modes of u-group-v3),
 * which no server here has. It keeps what the app sends in the store (tables wisdom, wisdomTiming,
 * timing, meshWisdom, groupDiy, groupDiyMix, groupShow, groupMixShow, customScene) under ids it
 * makes, and answers it back in the shapes the SDK's beans read, with the names of the devices,
 * groups and scenes a scene names filled in. It fires no timer: the app runs a scene by publishing
 * its event on MQTT (topic w/WID), which CloudMqtt hands to WifiDevices with what deviceActions
 * gives, and countdowns go to the device, not to the cloud.
 */
class WisdomApi {

    /** Fields of a scene that the cloud keeps; an edit does not change them. */
    private static final String[] KEPT = {"wid", "userId", "createTime", "onoff", "wisdomStatus", "supportLocal",
            "display", "displaySort"};

    static void register(Cloud cloud) {
        String wisdom = "u-wisdom-v2/auth/sy/wisdom/user/";
        cloud.route(wisdom + "add.do", WisdomApi::addWisdom);
        cloud.route(wisdom + "get/list.do", WisdomApi::listWisdoms);
        cloud.route(wisdom + "update/info.do", WisdomApi::updateWisdom);
        cloud.route(wisdom + "on/off.do", r -> set(r, r.hG().optLong("id"), "onoff", r.hG().optInt("status")));
        cloud.route(wisdom + "update/wisdomName.do", WisdomApi::renameWisdom);
        cloud.route(wisdom + "delete.do", WisdomApi::deleteWisdom);
        cloud.route(wisdom + "group/list.do", WisdomApi::groupImplements);

        cloud.route("u-thirdPartyServices-v3/auth/sy/backGroundMusic/wisdom/user/get/list", WisdomApi::musicWisdoms);
        cloud.route("u-thirdparty/auth/sy/backGroundMusic/wisdom/user/set/sort", WisdomApi::sortMusicWisdoms);

        String wisdomTiming = "u-wisdom-v3/auth/sy/wisdomTiming/user/";
        cloud.route(wisdomTiming + "add/wisdomTiming", WisdomApi::addWisdomTiming);
        cloud.route(wisdomTiming + "query/wisdomTimingList", r -> {
            synchronized (r.cloud.store) {
                long wid = wisdom(r, r.hG().optLong("wid")).getLong("wid");
                return copies(r.cloud.store.where("wisdomTiming", "wid", wid));
            }
        });
        cloud.route(wisdomTiming + "update/wisdomTiming", r -> change(r, "wisdomTiming", r.hG().optLong("wtId"),
                "timeInfo", r.hG().optJSONObject("timeInfo")));
        cloud.route(wisdomTiming + "change/wisdomTimingStatus", r -> change(r, "wisdomTiming",
                r.hG().optLong("wtId"), "status", r.hG().optInt("status")));
        cloud.route(wisdomTiming + "delete/wisdomTiming", r -> remove(r, "wisdomTiming", r.hG().optLong("wtId")));

        String meshWisdom = "u-wisdom-v3/auth/sy/dc/wisdom/";
        cloud.route(meshWisdom + "setInfo", WisdomApi::setMeshWisdom);
        cloud.route(meshWisdom + "getInfoList", WisdomApi::listMeshWisdoms);

        String timing = "u-timing/auth/timing/user/";
        cloud.route(timing + "add.do", WisdomApi::addTiming);
        cloud.route(timing + "update.do", WisdomApi::updateTiming);
        cloud.route(timing + "on/off.do", r -> change(r, "timing", r.hG().optLong("id"), "dtStatus",
                r.hG().optInt("status")));
        cloud.route(timing + "delete.do", r -> remove(r, "timing", r.hG().optLong("id")));
        cloud.route(timing + "query/list.do", WisdomApi::listTimings);

        String group = "u-group-v3/auth/group/";
        cloud.route(group + "query/diyList", r -> {
            r.user();
            long groupId = r.hG().optLong("groupId");
            return new JSONObject().put("groupId", groupId)
                    .put("modeList", copies(r.cloud.store.where("groupDiy", "groupId", groupId)))
                    .put("mixModeList", copies(r.cloud.store.where("groupDiyMix", "groupId", groupId)));
        });
        cloud.route(group + "update/diy", r -> save(r, "groupDiy", "gyId"));
        cloud.route(group + "delete/diy", r -> remove(r, "groupDiy", r.hG().optLong("gyId")));
        cloud.route(group + "update/diyMixMode", r -> save(r, "groupDiyMix", "gmId"));
        cloud.route(group + "delete/diyMixMode", r -> remove(r, "groupDiyMix", r.hG().optLong("gmId")));
        cloud.route(group + "add/show", r -> save(r, "groupShow", "showId"));
        cloud.route(group + "update/show", r -> save(r, "groupShow", "showId"));
        cloud.route(group + "delete/show", r -> remove(r, "groupShow", r.hG().optLong("showId")));
        cloud.route(group + "selete/showDetails", r -> find(r, "groupShow", r.hG().optLong("showId")));
        cloud.route(group + "add/mix", r -> save(r, "groupMixShow", "mixShowId"));
        cloud.route(group + "update/mix", r -> save(r, "groupMixShow", "mixShowId"));
        cloud.route(group + "delete/mix", r -> remove(r, "groupMixShow", r.hG().optLong("mixShowId")));
        cloud.route(group + "selete/mixDetails", r -> find(r, "groupMixShow", r.hG().optLong("mixShowId")));
        cloud.route(group + "selete/showAndMixList", r -> {
            r.user();
            long groupId = r.hG().optLong("groupId");
            return new JSONObject().put("groupId", groupId)
                    .put("showList", copies(r.cloud.store.where("groupShow", "groupId", groupId)))
                    .put("mixList", copies(r.cloud.store.where("groupMixShow", "groupId", groupId)));
        });
        cloud.route("u-group-v3/auth/sy/group/customMode", WisdomApi::setCustomScene);
        cloud.route("u-group-v3/auth/sy/group/get/customModeList", r -> {
            r.user();
            JSONArray list = new JSONArray();
            for (JSONObject scene : r.cloud.store.where("customScene", "groupId", r.hG().optLong("groupId"))) {
                list.put(new JSONObject().put("customScene", copy(scene.getJSONObject("customScene"))));
            }
            return new JSONObject().put("customModeDataList", list);
        });
    }

    // ---------------------------------------- scenes and automations

    static Object addWisdom(Request r) throws Exception {
        long userId = r.userId();
        JSONObject model = r.hG();
        JSONObject wisdom = model.optJSONObject("wisdom");
        if (wisdom == null) throw new CloudException("10001", "no wisdom");
        Store store = r.cloud.store;
        synchronized (store) {
            long wid = store.insert("wisdom", "wid", model).getLong("wid");
            wisdom.put("wid", wid).put("userId", userId).put("createTime", System.currentTimeMillis())
                    .put("onoff", 1).put("wisdomStatus", 1);
            number(store, model);
            return answer(store, model);
        }
    }

    static Object updateWisdom(Request r) throws Exception {
        JSONObject model = r.hG();
        JSONObject wisdom = model.optJSONObject("wisdom");
        if (wisdom == null) throw new CloudException("10001", "no wisdom");
        Store store = r.cloud.store;
        synchronized (store) {
            JSONObject old = wisdom(r, wisdom.optLong("wid")).getJSONObject("wisdom");
            for (String key : KEPT) {
                if (old.has(key)) wisdom.put(key, old.get(key));
            }
            model.put("wid", wisdom.getLong("wid"));
            number(store, model);
            store.table("wisdom").put(wisdom.getLong("wid"), model);
            return answer(store, model);
        }
    }

    static Object renameWisdom(Request r) throws Exception {
        JSONObject sent = r.hG();
        synchronized (r.cloud.store) {
            JSONObject wisdom = wisdom(r, sent.optLong("wid")).getJSONObject("wisdom");
            wisdom.put("wisdomName", sent.optString("wisdomName"));
            if (sent.has("supportHomePage")) wisdom.put("supportHomePage", sent.optInt("supportHomePage"));
        }
        return null;
    }

    static Object deleteWisdom(Request r) throws Exception {
        Store store = r.cloud.store;
        synchronized (store) {
            long wid = wisdom(r, r.hG().optLong("id")).getLong("wid");
            store.table("wisdom").remove(wid);
            for (JSONObject timing : store.where("wisdomTiming", "wid", wid)) {
                store.table("wisdomTiming").remove(timing.getLong("wtId"));
            }
        }
        return null;
    }

    static Object listWisdoms(Request r) throws Exception {
        JSONObject query = r.hG();
        Store store = r.cloud.store;
        JSONArray list = new JSONArray();
        synchronized (store) {
            long home = currentHome(store, r.userId());
            for (JSONObject model : visibleWisdoms(r)) {
                JSONObject wisdom = model.getJSONObject("wisdom");
                if (home != 0 && wisdom.optLong("hid") != home) continue;
                if (query.has("wId") && query.optLong("wId") != wisdom.optLong("wid")) continue;
                if (query.has("wisdomType") && query.optInt("wisdomType") != wisdom.optInt("wisdomType")) continue;
                if (query.has("wisdomTypes") && !contains(query.optJSONArray("wisdomTypes"), wisdom.optInt("wisdomType"))) {
                    continue;
                }
                if (query.optInt("supportHomePage") == 1 && wisdom.optInt("supportHomePage") != 1) continue;
                if (query.has("deviceId") && !namesDevice(model, query.optLong("deviceId"))) continue;
                list.put(answer(store, model));
            }
        }
        return list;
    }

    /** The scenes a music panel (did) shows, with its own order and display flags, in that order. */
    static Object musicWisdoms(Request r) throws Exception {
        JSONObject query = r.hG();
        Store store = r.cloud.store;
        List<JSONObject> scenes = new ArrayList<>();
        synchronized (store) {
            for (JSONObject model : visibleWisdoms(r)) {
                if (query.has("id") && query.optLong("id") != model.getJSONObject("wisdom").optLong("hid")) continue;
                JSONObject scene = answer(store, model);
                for (JSONObject set : store.where("musicWisdom", "did", query.optLong("did"))) {
                    if (set.optLong("wid") == scene.optLong("wid")) {
                        scene.getJSONObject("wisdom").put("display", set.optBoolean("display"))
                                .put("displaySort", set.optInt("displaySort"));
                    }
                }
                scenes.add(scene);
            }
        }
        Collections.sort(scenes, (a, b) -> Integer.compare(a.optJSONObject("wisdom").optInt("displaySort"),
                b.optJSONObject("wisdom").optInt("displaySort")));
        return new JSONArray(scenes);
    }

    static Object sortMusicWisdoms(Request r) throws Exception {
        long did = r.hG().optLong("did");
        JSONArray list = r.hG().optJSONArray("list");
        Store store = r.cloud.store;
        synchronized (store) {
            for (JSONObject old : store.where("musicWisdom", "did", did)) {
                if (old.optLong("userId") == r.userId()) store.table("musicWisdom").remove(old.getLong("id"));
            }
            for (int i = 0; list != null && i < list.length(); i++) {
                store.insert("musicWisdom", "id", copy(list.getJSONObject(i)).put("did", did).put("userId", r.userId()));
            }
        }
        return null;
    }

    /** The devices of a group that a scene sets, each as an implement of the scene. */
    static Object groupImplements(Request r) throws Exception {
        long groupId = r.hG().optLong("groupId");
        Store store = r.cloud.store;
        JSONArray list = new JSONArray();
        synchronized (store) {
            JSONArray implementsList = answer(store, wisdom(r, r.hG().optLong("wid"))).optJSONArray("wisdomImplements");
            for (int i = 0; implementsList != null && i < implementsList.length(); i++) {
                JSONObject implement = implementsList.getJSONObject(i);
                if (implement.optInt("implementType") != 1 || implement.optLong("id") != groupId) continue;
                for (long deviceId : groupDevices(store, groupId)) {
                    JSONObject one = copy(implement).put("gid", groupId).put("deviceId", deviceId);
                    fill(store, one, "device", deviceId);
                    list.put(one);
                }
            }
        }
        return list;
    }

    /** The scene record of wid that the user may see, or 10164 (the app closes the scene's screen). */
    private static JSONObject wisdom(Request r, long wid) throws Exception {
        JSONObject model = r.cloud.store.table("wisdom").get(wid);
        if (model == null || !visibleWisdoms(r).contains(model)) throw new CloudException("10164", "no such scene");
        return model;
    }

    private static Object set(Request r, long wid, String key, Object value) throws Exception {
        synchronized (r.cloud.store) {
            wisdom(r, wid).getJSONObject("wisdom").put(key, value);
        }
        return null;
    }

    /** The scenes the user may reach: those the user made and those of the homes the user joined. */
    private static List<JSONObject> visibleWisdoms(Request r) throws Exception {
        long userId = r.userId();
        Set<Long> homes = homes(r.cloud.store, userId);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject model : r.cloud.store.table("wisdom").values()) {
            JSONObject wisdom = model.getJSONObject("wisdom");
            if (wisdom.optLong("userId") == userId || homes.contains(wisdom.optLong("hid"))) found.add(model);
        }
        return found;
    }

    /** Gives the scene's conditions and implements their ids, the scene's wid and the user. */
    private static void number(Store store, JSONObject model) throws Exception {
        JSONObject wisdom = model.getJSONObject("wisdom");
        String[][] parts = {{"wisdomConditions", "wcid"}, {"wisdomImplements", "wiid"}};
        for (String[] part : parts) {
            JSONArray items = model.optJSONArray(part[0]);
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.optLong(part[1]) == 0) item.put(part[1], store.nextId());
                item.put("wid", wisdom.getLong("wid")).put("userId", wisdom.optLong("userId"))
                        .put("createTime", wisdom.optLong("createTime"));
            }
        }
    }

    /** A copy of the scene as the app reads it: with its timers' state and what it names. */
    private static JSONObject answer(Store store, JSONObject model) throws Exception {
        JSONObject answer = copy(model);
        JSONObject wisdom = answer.getJSONObject("wisdom");
        // 0: no timer, 1: a timer on, 2: timers all off
        int timingStatus = 0;
        for (JSONObject timing : store.where("wisdomTiming", "wid", wisdom.optLong("wid"))) {
            timingStatus = timing.optInt("status") == 1 || timingStatus == 1 ? 1 : 2;
        }
        wisdom.put("timingStatus", timingStatus);
        JSONArray conditions = answer.optJSONArray("wisdomConditions");
        for (int i = 0; conditions != null && i < conditions.length(); i++) {
            JSONObject condition = conditions.getJSONObject(i);
            if (condition.optInt("conditionType") == 2) {
                fill(store, condition, "device", condition.optLong("id"));
            }
        }
        JSONArray implementsList = answer.optJSONArray("wisdomImplements");
        for (int i = 0; implementsList != null && i < implementsList.length(); i++) {
            JSONObject implement = implementsList.getJSONObject(i);
            long id = implement.optLong("id");
            int type = implement.optInt("implementType");
            if (type == 2) {
                implement.put("deviceId", id);
                fill(store, implement, "device", id);
            } else if (type == 1) {
                implement.put("gid", id);
                fill(store, implement, "group", id);
            } else if (type == 3) {
                JSONObject other = store.table("wisdom").get(id);
                implement.put("valid", other == null ? 0 : 1);
                if (other != null) implement.put("name", other.getJSONObject("wisdom").optString("wisdomName"));
            }
        }
        return answer;
    }

    /**
     * Puts the name, product and room of a device (table device: deviceName, pid) or group (table
     * group: groupName, groupPid) into a condition or implement; valid 0 when it is gone.
     */
    private static void fill(Store store, JSONObject item, String table, long id) throws Exception {
        JSONObject record = store.table(table).get(id);
        item.put("valid", record == null ? 0 : 1);
        if (record == null) return;
        boolean device = table.equals("device");
        String name = record.optString(device ? "deviceName" : "groupName");
        item.put("deviceName", name).put("name", name).put("pid", record.optString(device ? "pid" : "groupPid"));
        JSONObject room = store.table("room").get(record.optLong("roomId"));
        item.put("roomName", room == null ? "" : room.optString("roomName"));
    }

    private static boolean namesDevice(JSONObject model, long deviceId) {
        String[][] parts = {{"wisdomConditions", "conditionType", "2"}, {"wisdomImplements", "implementType", "2"}};
        for (String[] part : parts) {
            JSONArray items = model.optJSONArray(part[0]);
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (String.valueOf(item.optInt(part[1])).equals(part[2]) && item.optLong("id") == deviceId) return true;
            }
        }
        return false;
    }

    /**
     * What running scene wid sets on each device: device id to {attribute: value}, from its device
     * implements, the devices of its group implements and the scenes it runs (for a stand-in device
     * that answers the scene's event on topic w/WID).
     */
    static Map<Long, JSONObject> deviceActions(Store store, long wid) throws Exception {
        Map<Long, JSONObject> actions = new LinkedHashMap<>();
        deviceActions(store, wid, actions, new HashSet<Long>());
        return actions;
    }

    private static void deviceActions(Store store, long wid, Map<Long, JSONObject> actions, Set<Long> seen)
            throws Exception {
        JSONObject model = store.table("wisdom").get(wid);
        if (model == null || !seen.add(wid)) return;
        JSONArray implementsList = model.optJSONArray("wisdomImplements");
        for (int i = 0; implementsList != null && i < implementsList.length(); i++) {
            JSONObject implement = implementsList.getJSONObject(i);
            long id = implement.optLong("id");
            int type = implement.optInt("implementType");
            if (type == 3) {
                deviceActions(store, id, actions, seen);
                continue;
            }
            JSONObject set = new JSONObject();
            JSONArray triggers = implement.optJSONArray("triggers");
            for (int t = 0; triggers != null && t < triggers.length(); t++) {
                set.put(triggers.getJSONObject(t).optString("name"), triggers.getJSONObject(t).optString("value"));
            }
            if (implement.has("implementName")) {
                set.put(implement.getString("implementName"), implement.optString("implementValue"));
            }
            List<Long> devices = new ArrayList<>();
            if (type == 2) devices.add(id);
            if (type == 1) devices.addAll(groupDevices(store, id));
            for (long deviceId : devices) {
                if (!actions.containsKey(deviceId)) actions.put(deviceId, new JSONObject());
                for (Iterator<String> keys = set.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    actions.get(deviceId).put(key, set.get(key));
                }
            }
        }
    }

    // ---------------------------------------- scene timers

    static Object addWisdomTiming(Request r) throws Exception {
        JSONObject sent = r.hG();
        synchronized (r.cloud.store) {
            wisdom(r, sent.optLong("wid"));
            JSONObject timing = new JSONObject().put("wid", sent.optLong("wid")).put("status", 1)
                    .put("timeInfo", sent.optJSONObject("timeInfo")).put("userId", r.userId());
            return copy(r.cloud.store.insert("wisdomTiming", "wtId", timing));
        }
    }

    // ---------------------------------------- device timers

    static Object addTiming(Request r) throws Exception {
        JSONObject sent = r.hG();
        JSONObject timing = timingFields(sent, new JSONObject())
                .put("deviceId", sent.optLong("id")).put("dtType", sent.optInt("dtType"))
                .put("dtStatus", 1).put("supportLocal", 0)
                .put("createTime", System.currentTimeMillis()).put("userId", r.userId());
        return copy(r.cloud.store.insert("timing", "dtid", timing));
    }

    static Object updateTiming(Request r) throws Exception {
        JSONObject sent = r.hG();
        synchronized (r.cloud.store) {
            return copy(timingFields(sent, own(r, "timing", sent.optLong("dtId"))));
        }
    }

    /** The fields a timer add or edit sends; startInfo and endInfo are kept as text (Timing reads Strings). */
    private static JSONObject timingFields(JSONObject sent, JSONObject timing) throws Exception {
        for (String key : new String[]{"dtName", "dtDays", "dtMode", "startInfo", "endInfo"}) {
            if (sent.has(key)) timing.put(key, sent.get(key).toString());
        }
        if (sent.has("obj")) timing.put("obj", sent.get("obj"));
        return timing;
    }

    static Object listTimings(Request r) throws Exception {
        JSONObject query = r.hG();
        JSONArray list = new JSONArray();
        synchronized (r.cloud.store) {
            for (JSONObject timing : r.cloud.store.where("timing", "deviceId", query.optLong("id"))) {
                if (timing.optInt("dtType") == query.optInt("dtType") && reachable(r, timing)) list.put(copy(timing));
            }
        }
        return list;
    }

    // ---------------------------------------- mesh scenes

    static Object setMeshWisdom(Request r) throws Exception {
        long userId = r.userId();
        JSONObject sent = r.hG().put("userId", userId);
        Store store = r.cloud.store;
        synchronized (store) {
            for (JSONObject old : store.where("meshWisdom", "userId", userId)) {
                if (old.optInt("localId") == sent.optInt("localId")) {
                    sent.put("mainId", old.getLong("mainId"));
                    store.table("meshWisdom").put(old.getLong("mainId"), sent);
                    return null;
                }
            }
            store.insert("meshWisdom", "mainId", sent);
        }
        return null;
    }

    static Object listMeshWisdoms(Request r) throws Exception {
        JSONObject query = r.hG();
        JSONArray list = new JSONArray();
        for (JSONObject scene : r.cloud.store.where("meshWisdom", "userId", r.userId())) {
            if (!query.has("localId") || query.optInt("localId") == scene.optInt("localId")) list.put(copy(scene));
        }
        return new JSONObject().put("list", list);
    }

    // ---------------------------------------- group scenes

    /** Adds the record sent (its id key 0) or replaces the one under its id; answers the record. */
    static Object save(Request r, String table, String idKey) throws Exception {
        JSONObject sent = r.hG().put("userId", r.userId());
        long id = sent.optLong(idKey);
        synchronized (r.cloud.store) {
            if (id == 0) return copy(r.cloud.store.insert(table, idKey, sent));
            own(r, table, id);
            r.cloud.store.table(table).put(id, sent);
        }
        return copy(sent);
    }

    static Object setCustomScene(Request r) throws Exception {
        long userId = r.userId();
        JSONObject sent = r.hG();
        JSONObject scene = sent.optJSONObject("customScene");
        if (scene == null) throw new CloudException("10001", "no customScene");
        Store store = r.cloud.store;
        synchronized (store) {
            for (JSONObject old : store.where("customScene", "groupId", sent.optLong("groupId"))) {
                JSONObject oldScene = old.getJSONObject("customScene");
                if (oldScene.optInt("scene") == scene.optInt("scene")) {
                    scene.put("updateNum", oldScene.optInt("updateNum") + 1);
                    if (scene.optInt("save") == 1) old.put("customScene", scene);
                    return new JSONObject().put("customScene", copy(scene));
                }
            }
            scene.put("updateNum", 1);
            if (scene.optInt("save") == 1) store.insert("customScene", "customSceneId", sent.put("userId", userId));
        }
        return new JSONObject().put("customScene", copy(scene));
    }

    // ---------------------------------------- shared

    /** The record of table under id if the signed-in user may reach it, else 10001. */
    private static JSONObject own(Request r, String table, long id) throws Exception {
        JSONObject record = r.cloud.store.table(table).get(id);
        if (record == null || !reachable(r, record)) throw new CloudException("10001", "no such record in " + table);
        return record;
    }

    /**
     * Whether the user made the record or it belongs to what the user reaches: a scene timer's scene,
     * a device timer's device, group or IR virtual device, or a group scene's group, in a home the
     * user joined.
     */
    private static boolean reachable(Request r, JSONObject record) throws Exception {
        Store store = r.cloud.store;
        if (record.optLong("userId") == r.userId()) return true;
        if (record.has("wid")) return visibleWisdoms(r).contains(store.table("wisdom").get(record.optLong("wid")));
        JSONObject target = null;
        if (record.has("deviceId")) {
            String[] tables = {"device", "group", "virtual"}; // dtType 0, 1, 2
            target = store.table(tables[Math.min(record.optInt("dtType"), 2)]).get(record.optLong("deviceId"));
        } else if (record.has("groupId")) {
            target = store.table("group").get(record.optLong("groupId"));
        }
        return target != null && homes(store, r.userId()).contains(target.optLong("hid"));
    }

    private static Object find(Request r, String table, long id) throws Exception {
        return copy(own(r, table, id));
    }

    private static Object change(Request r, String table, long id, String key, Object value) throws Exception {
        synchronized (r.cloud.store) {
            own(r, table, id).put(key, value);
        }
        return null;
    }

    private static Object remove(Request r, String table, long id) throws Exception {
        synchronized (r.cloud.store) {
            own(r, table, id);
            r.cloud.store.table(table).remove(id);
        }
        return null;
    }

    /** The homes the user has joined (HomeApi's member records, hRelationStatus 1). */
    private static Set<Long> homes(Store store, long userId) {
        Set<Long> homes = new HashSet<>();
        for (JSONObject member : store.where("member", "userId", userId)) {
            if (member.optInt("hRelationStatus") == 1) homes.add(member.optLong("hid"));
        }
        return homes;
    }

    /** The user's current home (homeCurrent 1), 0 when the user has joined none. */
    private static long currentHome(Store store, long userId) {
        for (JSONObject member : store.where("member", "userId", userId)) {
            if (member.optInt("hRelationStatus") == 1 && member.optInt("homeCurrent") == 1) return member.optLong("hid");
        }
        return 0;
    }

    /** The device ids of a group (DeviceApi keeps them as groupDeviceList [{did}]). */
    private static List<Long> groupDevices(Store store, long groupId) {
        List<Long> devices = new ArrayList<>();
        JSONObject group = store.table("group").get(groupId);
        JSONArray list = group == null ? null : group.optJSONArray("groupDeviceList");
        for (int i = 0; list != null && i < list.length(); i++) devices.add(list.optJSONObject(i).optLong("did"));
        return devices;
    }

    private static boolean contains(JSONArray list, int value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optInt(i) == value) return true;
        }
        return false;
    }

    private static JSONObject copy(JSONObject record) throws Exception {
        return new JSONObject(record.toString());
    }

    private static JSONArray copies(List<JSONObject> records) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject record : records) list.put(copy(record));
        return list;
    }
}
