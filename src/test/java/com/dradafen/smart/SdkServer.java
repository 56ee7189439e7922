package com.dradafen.smart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.tencent.mmkv.MMKV;

import org.eclipse.paho.android.service.MqttService;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test support: a cloud on this machine (MockWebServer) that answers each path with the JSON
 * envelope RequestCallback reads, and the SDK started against it as App.initSYSDK starts it.
 */
public class SdkServer {

    public static final String LOGIN = "u-app/auth/sy/v1/user/encryption/userLogin.do";
    public static final String HOME_LIST = "u-app/auth/sy/v1/home/user/get/homeList2";
    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();
    /** The whole body of the request payload() last took. */
    public JSONObject lastEnvelope;

    public SdkServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1);
                String body = answers.get(path.contains("?") ? path.substring(0, path.indexOf('?')) : path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // Android binds MqttAndroidClient to the MqttService the manifest declares; Robolectric
        // needs the service's binder handed to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(new Intent()));
        // The MQTT broker is a closed port here: MQTT may fail, HTTP must not depend on it.
        SYSdk.init(app, server.url("/").toString(), "tcp://127.0.0.1:1", false);
        // A process starts the SDK once; the Robolectric sandbox keeps statics from earlier tests.
        RetrofitManager.getInstance().reset();
        SYSdk.getSigMeshInstance().init(app);
    }

    /**
     * Signs user 7 in through the SDK, as LoginActivity does, so that later jobs run logged in;
     * returns what it sent.
     */
    public JSONObject login() throws Exception {
        ok(LOGIN, new JSONObject("{\"userId\":7,\"cellIphone\":\"13800000000\",\"loginToken\":\"tk1\","
                + "\"mqttInfo\":{\"addr\":\"127.0.0.1\",\"port\":\"1\",\"username\":\"u\",\"password\":\"p\"}}"));
        Result<Object> result = new Result<>();
        SYSdk.getUserInstance().login("13800000000", "secret", "86", (Result) result);
        await(result);
        return payload(LOGIN);
    }

    /**
     * Fetches the home list through the SDK, as HomeFragment does after sign-in, with home 1
     * current and the given JSON array of DeviceData as its devices.
     */
    public void homeWithDevices(String deviceInfoList) throws Exception {
        ok(HOME_LIST, new JSONObject("{\"homeInfoList\":[{\"hid\":1,\"homeName\":\"Home\",\"homeCurrent\":1,"
                + "\"roomInfoList\":[{\"hid\":1,\"roomId\":11,\"roomName\":\"Living\",\"roomType\":1}],"
                + "\"deviceInfoList\":" + deviceInfoList + "}]}"));
        Result<Object> result = new Result<>();
        SYSdk.getHomeInstance().getHomeList(0, (Result) result);
        if (await(result).data == null) throw new AssertionError("home list failed: " + result.code);
        payload(HOME_LIST);
    }

    /** Answers path with {"hRA":"1","hRC":result,"hRD":""}. */
    public void ok(String path, Object result) throws Exception {
        answers.put(path, new JSONObject().put("hRA", "1").put("hRC", result).put("hRD", "").toString());
    }

    public void fail(String path, String code, String message) throws Exception {
        answers.put(path, new JSONObject().put("hRA", code).put("hRD", message).toString());
    }

    /** The "hG" payload of the next request to path (requests to other paths are skipped). */
    public JSONObject payload(String path) throws Exception {
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            if (request == null) throw new AssertionError("no request to " + path);
        } while (!request.getPath().equals("/" + path));
        lastEnvelope = new JSONObject(request.getBody().readUtf8());
        return lastEnvelope.getJSONObject("hG");
    }

    /** Runs the main looper until the callback answers (or 10 s pass). */
    public static <T> Result<T> await(Result<T> result) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            // The main looper's clock moves with real time, so delayed messages (mesh replies,
            // timeouts) run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        if (!result.done) throw new AssertionError("no callback");
        return result;
    }

    public static class Result<T> implements ResultCallBack<T> {
        public volatile boolean done;
        public T data;
        public String code;
        public String error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(String code, String error) {
            this.code = code;
            this.error = error;
            done = true;
        }
    }

    public void shutdown() throws Exception {
        server.shutdown();
    }
}
