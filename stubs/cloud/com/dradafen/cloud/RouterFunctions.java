package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a router's functions (a router is hardware; none is here): what the router screens
 * send as setFunction / getFunction (RouterCmd), answered in the form the screens read. Each router
 * starts from the start data's "router" (stubs/cloud/data.json: its login, Wi-Fi settings and
 * connected devices) and keeps what the app changes. routeLogin is answered code 1 for its login
 * and 116 (a wrong parameter) otherwise; updateRoutePwd changes the password when the old one is
 * right; wifiSetting tells and setWifi changes its Wi-Fi settings; getDeviceList tells its
 * connected devices (one, for a devMac); setDeviceConfig changes a device's fields (name,
 * blacklist, rate limits, time limits on); deleteOfflineDevice drops an offline one;
 * childPlayTime tells a device's time limits and, by cmdType, adds (0, at the next index),
 * deletes (1) or changes (2) one, counted in the device's childListCount; routeLogout and
 * routeRestart are answered code 1. A device's childEnable is 1 while it has a time limit. The
 * router's own state (its link and rates, the start data's "state") DeviceApi reports when it is added.
 */
class RouterFunctions {

    private final Cloud cloud;
    private final Map<Integer, JSONObject> routers = new ConcurrentHashMap<>();

    RouterFunctions(Cloud cloud) {
        this.cloud = cloud;
    }

    /** Router did's answer to a setFunction or getFunction body; null when it names no router function. */
    JSONObject answer(int did, String action, JSONObject body) throws Exception {
        String name = body.optString("name");
        JSONObject maps = body.optJSONObject("functionMaps");
        if (maps == null) maps = new JSONObject();
        JSONObject answer = new JSONObject().put("code", 1).put("name", name);
        JSONObject router = routers.get(did);
        if (router == null) {
            routers.putIfAbsent(did, new JSONObject(cloud.data.getJSONObject("router").toString()));
            router = routers.get(did);
        }
        JSONObject login = router.getJSONObject("login");
        JSONArray devices = router.getJSONArray("devList");
        JSONObject device = device(devices, maps.optString("devMac"));
        boolean set = "setFunction".equals(action);
        switch (name) {
            case "routeLogin":
                return login.optString("userName").equals(maps.optString("userName"))
                        && login.optString("userPwd").equals(maps.optString("userPwd")) ? answer : answer.put("code", 116);
            case "updateRoutePwd":
                if (!login.optString("userPwd").equals(maps.optString("oldPwd"))) return answer.put("code", 116);
                login.put("userPwd", maps.optString("newPwd"));
                return answer;
            case "routeLogout":
            case "routeRestart":
                return answer;
            case "wifiSetting":
                return answer.put("functionMaps", router.getJSONObject("wifiSetting"));
            case "setWifi":
                merge(router.getJSONObject("wifiSetting"), maps);
                return answer;
            case "getDeviceList": {
                JSONArray list = device == null ? devices : new JSONArray().put(device);
                return answer.put("functionMaps", new JSONObject().put("devList", list));
            }
            case "setDeviceConfig":
                if (device != null) merge(device, maps);
                return answer;
            case "deleteOfflineDevice":
                for (int i = 0; device != null && device.optInt("online") != 1 && i < devices.length(); i++) {
                    if (devices.get(i) == device) devices.remove(i);
                }
                return answer;
            case "childPlayTime": {
                if (device == null) return answer.put("code", 119);
                JSONArray times = device.optJSONArray("timeList");
                if (times == null) device.put("timeList", times = new JSONArray());
                if (!set) return answer.put("functionMaps", new JSONObject().put("timeList", times));
                int cmdType = maps.optInt("cmdType");
                int index = maps.optInt("index");
                JSONObject time = new JSONObject().put("index", index).put("startTime", maps.optString("startTime"))
                        .put("endTime", maps.optString("endTime")).put("repeat", maps.optInt("repeat"))
                        .put("enable", maps.optInt("enable"));
                if (cmdType == 0) {
                    for (int i = 0; i < times.length(); i++) index = Math.max(index, times.getJSONObject(i).optInt("index") + 1);
                    times.put(time.put("index", index));
                }
                for (int i = times.length() - 1; cmdType != 0 && i >= 0; i--) {
                    if (times.getJSONObject(i).optInt("index") != index) continue;
                    if (cmdType == 1) times.remove(i);
                    else times.put(i, time);
                }
                device.put("childListCount", times.length()).put("childEnable", times.length() > 0 ? 1 : 0);
                return answer;
            }
            default:
                return null;
        }
    }

    /** The connected device of mac (null for none or no mac). */
    private static JSONObject device(JSONArray devices, String mac) throws Exception {
        for (int i = 0; !mac.isEmpty() && i < devices.length(); i++) {
            if (mac.equalsIgnoreCase(devices.getJSONObject(i).optString("devMac"))) return devices.getJSONObject(i);
        }
        return null;
    }

    private static void merge(JSONObject into, JSONObject from) throws Exception {
        for (String key : WifiDevices.names(from)) {
            if (!"devMac".equals(key)) into.put(key, from.get(key));
        }
    }
}
