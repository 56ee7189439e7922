package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the camera platform (Ezviz's open API: its cloud is not rebuilt and none runs here) and
 * for its cameras (hardware; none is here). Its cameras are the start data's "cameras" (serial, verify
 * code, model, the Wi-Fi set-up modes they support, their settings), kept in table "ezvizCamera", offline
 * until set up. It answers form posts (the access token and fields) in the platform's envelope
 * {"code": "200", "msg", "data"} or an error code, on the paths the app (CameraRetrofitService) and the
 * SDK stand-in (EZOpenSDK) call: an account is a user of the app's cloud by the camera token it gave
 * (DeviceApi.cameraAccount). A camera in set-up mode takes the router's SSID and password ("camera/wifi",
 * with the verify code when the phone is on the camera's own access point), joins and is online. A probe
 * answers how the camera stands (online or not, whose) with its set-up modes; the app's cloud adds it to
 * the user's account (addToAccount); the account's list, info, status, storage (a format takes
 * FORMAT_MS), mirror, switches, detection, alarm sound, defence and its plan and encryption answer from
 * and change the camera's record; delete takes it out of the account.
 */
class CameraApi {

    static final String TABLE = "ezvizCamera";
    static final long FORMAT_MS = 20000;

    static void register(Cloud cloud) throws Exception {
        JSONArray cameras = cloud.data("cameras");
        for (int i = 0; i < cameras.length(); i++) cloud.store.insert(TABLE, "cameraId", cameras.getJSONObject(i).put("status", 0));
        route(cloud, "camera/wifi", CameraApi::joinWifi);
        route(cloud, "api/lapp/device/search", CameraApi::probe);
        route(cloud, "api/lapp/device/list", CameraApi::list);
        route(cloud, "api/lapp/device/info", f -> info(f.own()));
        route(cloud, "api/lapp/device/status/get", f -> status(f.own()));
        route(cloud, "api/lapp/device/format/status", f -> storage(f.own()));
        route(cloud, "api/lapp/device/format/disk", CameraApi::format);
        route(cloud, "api/lapp/device/delete", f -> set(f, "userId", null));
        route(cloud, "api/lapp/device/ptz/mirror", CameraApi::mirror);
        route(cloud, "api/lapp/device/light/switch/status", f -> common(f.own(), "lightSwitch"));
        route(cloud, "api/lapp/device/light/switch/set", f -> set(f, "lightSwitch", f.number("enable")));
        route(cloud, "api/lapp/device/fullday/record/switch/status", f -> common(f.own(), "fullDayRecord"));
        route(cloud, "api/lapp/device/fullday/record/switch/set", f -> set(f, "fullDayRecord", f.number("enable")));
        route(cloud, "api/lapp/device/mobile/status/get", f -> common(f.own(), "mobileStatus"));
        route(cloud, "api/lapp/device/mobile/status/set", f -> set(f, "mobileStatus", f.number("enable")));
        route(cloud, "api/lapp/device/algorithm/config/get", f -> new JSONArray().put(new JSONObject().put("channelNo", 1)
                .put("type", 0).put("value", f.own().optString("sensitivity"))));
        route(cloud, "api/lapp/device/algorithm/config/set", f -> set(f, "sensitivity", f.get("value")));
        route(cloud, "api/lapp/device/alarm/sound/set", f -> set(f, "alarmSoundMode", f.number("type")));
        route(cloud, "api/lapp/device/defence/set", f -> set(f, "defence", f.number("isDefence")));
        route(cloud, "api/lapp/device/defence/plan/get", f -> plan(f.own()));
        route(cloud, "api/lapp/device/defence/plan/set", f -> set(f, "defencePlan", new JSONObject()
                .put("startTime", f.get("startTime")).put("stopTime", f.get("stopTime")).put("period", f.get("period"))
                .put("enable", f.get("enable"))));
        route(cloud, "api/lapp/device/encrypt/on", f -> set(f, "isEncrypt", 1));
        route(cloud, "api/lapp/device/encrypt/off", CameraApi::encryptOff);
    }

    /**
     * For the app's cloud: adds camera serial, with its verify code, to user uid's account; it must
     * be online (set up) and in no other account. Refuses with the reason.
     */
    static JSONObject addToAccount(Cloud cloud, long uid, String serial, String validateCode) throws Exception {
        synchronized (cloud.store) {
            JSONObject camera = cloud.store.first(TABLE, "deviceSerial", serial);
            if (camera == null) throw new CloudException("-1", "no camera " + serial);
            if (!camera.optString("validateCode").equals(validateCode)) throw new CloudException("-1", "wrong verify code");
            if (camera.optInt("status") != 1) throw new CloudException("-1", "camera offline");
            if (camera.optLong("userId", uid) != uid) throw new CloudException("-1", "camera in another account");
            return camera.put("userId", uid);
        }
    }

    // ---- the camera in set-up mode, probe and list

    private static Object joinWifi(Form f) throws Exception {
        JSONObject camera = f.camera();
        if (f.fields.containsKey("verifyCode") && !camera.optString("validateCode").equals(f.get("verifyCode"))) {
            throw new Refused("20010", "verify code wrong", null);
        }
        camera.put("ssid", f.get("ssid")).put("status", 1);
        return null;
    }

    /** No error while online and in no account; else 20020/20022 (online: yours/another's), 20029/20023/20024 (offline). */
    private static Object probe(Form f) throws Exception {
        long uid = f.userId();
        JSONObject camera = f.cloud.store.first(TABLE, "deviceSerial", f.get("deviceSerial"));
        if (camera == null) throw new Refused("20002", "device does not exist", new JSONObject());
        JSONObject modes = new JSONObject().put("supportAP", camera.optInt("supportAP"));
        long owner = camera.optLong("userId");
        boolean online = camera.optInt("status") == 1;
        if (online && owner == 0) return modes;
        String code = online ? (owner == uid ? "20020" : "20022") : owner == 0 ? "20023" : owner == uid ? "20029" : "20024";
        throw new Refused(code, online ? "device online, added" : "device offline", modes);
    }

    /** The account's cameras (EZDeviceInfo), pageSize from pageStart. */
    private static Object list(Form f) throws Exception {
        long uid = f.userId();
        JSONArray list = new JSONArray();
        int skip = f.number("pageStart") * f.number("pageSize");
        for (JSONObject camera : f.cloud.store.where(TABLE, "userId", uid)) {
            if (skip-- > 0 || list.length() >= f.number("pageSize")) continue;
            JSONArray channels = new JSONArray();
            for (int no = 1; no <= camera.optInt("channelNum"); no++) {
                channels.put(new JSONObject().put("deviceSerial", camera.getString("deviceSerial")).put("cameraNo", no));
            }
            list.put(new JSONObject().put("deviceSerial", camera.getString("deviceSerial")).put("category", camera.optString("category"))
                    .put("deviceVersion", camera.optString("deviceVersion")).put("status", camera.optInt("status"))
                    .put("isEncrypt", camera.optInt("isEncrypt")).put("cameraInfoList", channels));
        }
        return list;
    }

    // ---- a camera's details and settings

    private static JSONObject info(JSONObject camera) throws Exception {
        JSONObject info = new JSONObject();
        for (String key : new String[]{"deviceSerial", "model", "category", "status", "defence", "isEncrypt", "alarmSoundMode"}) {
            info.put(key, camera.opt(key));
        }
        return info;
    }

    /** diskState: a character a card slot, '0' normal, '3' formatting; diskNum -1 without a card. */
    private static JSONObject status(JSONObject camera) throws Exception {
        int disks = camera.optInt("diskNum");
        return new JSONObject().put("diskNum", disks > 0 ? disks : -1)
                .put("diskState", (formatRate(camera) < 0 ? "0" : "3") + "---------------");
    }

    private static JSONArray storage(JSONObject camera) throws Exception {
        JSONArray cards = new JSONArray();
        int rate = formatRate(camera);
        for (int i = 0; i < camera.optInt("diskNum"); i++) {
            cards.put(new JSONObject().put("status", rate < 0 ? 0 : 3).put("formatRate", Math.max(rate, 0)));
        }
        return cards;
    }

    private static Object format(Form f) throws Exception {
        JSONObject camera = f.own();
        if (f.number("diskIndex") >= camera.optInt("diskNum")) throw new Refused("20032", "no such storage card", null);
        camera.put("formatStart", System.currentTimeMillis());
        return null;
    }

    /** The per cent done of the card format under way, or -1 when none is. */
    private static int formatRate(JSONObject camera) {
        long since = System.currentTimeMillis() - camera.optLong("formatStart");
        if (!camera.has("formatStart") || since >= FORMAT_MS) return -1;
        return (int) (since * 100 / FORMAT_MS);
    }

    /** command 0 flips the image upside down, 1 left to right, 2 both (centre). */
    private static Object mirror(Form f) throws Exception {
        JSONObject camera = f.own();
        int command = f.number("command");
        if (command != 1) camera.put("flipUpDown", 1 - camera.optInt("flipUpDown"));
        if (command != 0) camera.put("flipLeftRight", 1 - camera.optInt("flipLeftRight"));
        return null;
    }

    /** Sets key of the account's camera (null takes it away); no data. */
    private static Object set(Form f, String key, Object value) throws Exception {
        JSONObject camera = f.own();
        if (value == null) camera.remove(key);
        else camera.put(key, value);
        return null;
    }

    /** An on/off setting (CameraCommonStatus). */
    private static JSONObject common(JSONObject camera, String key) throws Exception {
        return new JSONObject().put("deviceSerial", camera.getString("deviceSerial")).put("channelNo", 1).put("enable", camera.optInt(key));
    }

    /** The defence plan set, or the whole week's day, off, before one is. */
    private static JSONObject plan(JSONObject camera) throws Exception {
        JSONObject plan = camera.optJSONObject("defencePlan");
        return plan != null ? plan : new JSONObject().put("startTime", "00:00").put("stopTime", "23:59")
                .put("period", "0,1,2,3,4,5,6").put("enable", "0");
    }

    private static Object encryptOff(Form f) throws Exception {
        JSONObject camera = f.own();
        if (!camera.optString("validateCode").equals(f.get("validateCode"))) throw new Refused("20010", "verify code wrong", null);
        camera.put("isEncrypt", 0);
        return null;
    }

    // ---- the envelope

    private interface Endpoint {
        Object answer(Form form) throws Exception;
    }

    /** A refusal in the platform's codes, with data where the answer carries some. */
    private static class Refused extends CloudException {
        final Object data;

        Refused(String code, String message, Object data) {
            super(code, message);
            this.data = data;
        }
    }

    /** Answers path with the endpoint's data (none for null). */
    private static void route(Cloud cloud, String path, Endpoint endpoint) {
        cloud.route(path, r -> {
            JSONObject answer = new JSONObject();
            try {
                synchronized (r.cloud.store) {
                    Object data = endpoint.answer(new Form(r));
                    answer.put("code", "200").put("msg", "Operation succeeded");
                    if (data != null) answer.put("data", data);
                }
            } catch (Refused e) {
                answer.put("code", e.code).put("msg", e.getMessage()).putOpt("data", e.data);
            }
            return new MockResponse().setBody(answer.toString());
        });
    }

    /** A post's form fields, its account and camera. */
    private static class Form {
        final Cloud cloud;
        final Map<String, String> fields = new HashMap<>();

        Form(Request r) throws Exception {
            cloud = r.cloud;
            for (String pair : r.raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String get(String name) {
            return fields.containsKey(name) ? fields.get(name) : "";
        }

        int number(String name) throws Refused {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                throw new Refused("49999", "bad " + name, null);
            }
        }

        /** The account of the access token the app's cloud gave, while it lasts; else 10002. */
        long userId() throws Refused {
            for (JSONObject account : cloud.store.where("camera", "accessToken", get("accessToken"))) {
                if (account.optLong("expireTime") > System.currentTimeMillis()) return account.optLong("userId");
            }
            throw new Refused("10002", "accessToken expired or invalid", null);
        }

        /** The camera deviceSerial; 20002 when the platform has none. */
        JSONObject camera() throws Refused {
            JSONObject camera = cloud.store.first(TABLE, "deviceSerial", get("deviceSerial"));
            if (camera == null) throw new Refused("20002", "device does not exist", null);
            return camera;
        }

        /** The camera deviceSerial of the signed-in account; 20018 when it is not the account's. */
        JSONObject own() throws Refused {
            long uid = userId();
            JSONObject camera = camera();
            if (camera.optLong("userId") != uid) throw new Refused("20018", "the user does not own the device", null);
            return camera;
        }
    }
}
