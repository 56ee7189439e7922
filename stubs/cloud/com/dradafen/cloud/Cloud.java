package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's cloud (its servers are not rebuilt and none runs here): on free local ports,
 * an HTTP server that answers the app's API from what the app sent (Store) and keeps its objects
 * (ObjectStorage), an MQTT broker with
 * stand-in Wi-Fi devices (CloudMqtt) and a TCP listener (CloudTcp). start() points the app's settings
 * at it: iot.domain.addrs (the resource server), iot.sdk.http.url, iot.sdk.mqtt.url, sdk.probe.url (the
 * connectivity probe), ezviz.open.url (the camera platform, CameraApi), the pairing addresses and Xiaomi's
 * account service (XiaomiApi). Its start data (the region table, the product list, the cameras, the Mi
 * products, help questions and third-party services) is stubs/cloud/data.json. It is on the test class
 * path only.
 */
public class Cloud {

    public static final String DATA = "stubs/cloud/data.json";

    public final Store store = new Store();
    public final JSONObject data;
    public final MockWebServer http = new MockWebServer();
    public final CloudMqtt mqtt;
    public final CloudTcp tcp;
    final WifiPairing pairing;
    final XiaomiApi xiaomi;
    final ObjectStorage objects;
    private final Map<String, Api> routes = new ConcurrentHashMap<>();

    /** Starts the stand-in and points the app's settings at it; call before the app starts. */
    public static Cloud start() throws Exception {
        Cloud cloud = null;
        // A port found free can be taken before it is bound (by another test JVM or an outgoing connection): new ones then.
        for (int tries = 1; cloud == null; tries++) {
            try {
                cloud = new Cloud(freePort(), freePort(), freePort());
            } catch (Exception taken) {
                if (tries == 3) throw taken;
            }
        }
        System.setProperty("iot.domain.addrs", cloud.url());
        System.setProperty("iot.sdk.http.url", cloud.url());
        System.setProperty("iot.sdk.mqtt.url", "127.0.0.1");
        System.setProperty("sdk.probe.url", cloud.url());
        System.setProperty("ezviz.open.url", cloud.url());
        System.setProperty("sdk.lan.broadcast", cloud.pairing.address);
        System.setProperty("sdk.device.ap.address", cloud.pairing.address);
        System.setProperty("iot.xiaomi.token.url", cloud.xiaomi.url() + "oauth2/token");
        System.setProperty("iot.xiaomi.profile.url", cloud.xiaomi.url() + "user/profile");
        return cloud;
    }

    static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    public Cloud(int httpPort, int mqttPort, int tcpPort) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        AccountApi.register(this);
        HomeApi.register(this);
        DeviceApi.register(this);
        WisdomApi.register(this);
        CameraApi.register(this);
        xiaomi = new XiaomiApi(this);
        objects = new ObjectStorage(this);
        route("", request -> null); // the app's connectivity probe
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                String path = recorded.getPath().substring(1);
                if (path.contains("?")) path = path.substring(0, path.indexOf('?'));
                MockResponse object = objects.answer(path, recorded);
                return object != null ? object : answer(path, recorded.getBody().readUtf8());
            }
        });
        http.start(InetAddress.getByName("127.0.0.1"), httpPort);
        mqtt = new CloudMqtt(this, mqttPort);
        tcp = new CloudTcp(this, tcpPort);
        pairing = new WifiPairing(this);
    }

    /** The HTTP address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getPort() + "/";
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** The endpoint at path (a test may wrap it, e.g. to hold its answer back). */
    public Api route(String path) {
        return routes.get(path);
    }

    MockResponse answer(String path, String body) {
        Api api = routes.get(path);
        if (api == null) {
            System.out.println("cloud: no endpoint " + path);
            return new MockResponse().setResponseCode(404);
        }
        try {
            JSONObject answer = new JSONObject();
            try {
                Object result = api.answer(new Request(this, path, body));
                if (result instanceof MockResponse) return (MockResponse) result; // in another platform's envelope
                answer.put("hRA", "1").put("hRC", result == null ? "" : result).put("hRD", "");
            } catch (CloudException e) {
                answer.put("hRA", e.code).put("hRD", e.getMessage());
            }
            return new MockResponse().setBody(answer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    /** Switches the Wi-Fi device in pairing mode (WifiPairing) on or off; off, no device answers a pairing. */
    public void switchPairingDevice(boolean on) {
        pairing.on = on;
    }

    /** Pushes user userId a message notice (MessageNotice fields, e.g. a sensor's alarm) on its topic "u/{userId}". */
    public void notice(long userId, JSONObject notice) throws Exception {
        JSONObject header = new JSONObject().put("encryptType", 0).put("timestamp", String.valueOf(System.currentTimeMillis()))
                .put("sourceId", "cloud").put("destId", "u/" + userId).put("version", "0.0.3").put("actionType", "messageNotice")
                .put("tokenId", 0).put("transferType", 1).put("packetType", 0).put("msgSeqId", 1);
        mqtt.publish("u/" + userId, new JSONObject().put("header", header).put("body", notice).put("append", new JSONObject()).toString());
    }

    /** The start data's list under key (a copy the caller may change). */
    public JSONArray data(String key) throws Exception {
        return new JSONArray(data.getJSONArray(key).toString());
    }

    public void stop() throws Exception {
        xiaomi.stop();
        pairing.stop();
        tcp.stop();
        mqtt.stop();
        http.shutdown();
    }
}
