package com.dradafen.iot.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

import com.dradafen.iot.BuildConfig;

import org.eclipse.paho.android.service.MqttService;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test support: the cloud on this machine. The app finds it as it finds its cloud: the resource
 * server from the setting iot.domain.addrs (BuildConfig), whose region list names this server as
 * the HTTP address. BuildConfig reads the setting once per sandbox, so the server listens where
 * BuildConfig points: a free port, or the default 127.0.0.1:8080 when another test class's App
 * read BuildConfig first.
 */
public class AppCloud {

    public static final String RESOURCES = "u-app/auth/serviceResources/user/get/list.do";
    public static final String LOGIN = "u-app/auth/sy/v1/user/encryption/userLogin.do";

    static {
        if (System.getProperty("iot.domain.addrs") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("iot.domain.addrs", "http://127.0.0.1:" + free.getLocalPort() + "/");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Call from @BeforeClass: Robolectric runs it before it creates App, which reads BuildConfig. */
    public static void setAddress() {
    }

    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    public AppCloud() throws Exception {
        HttpUrl url = HttpUrl.get(BuildConfig.DOMAIN_ADDRS[0]);
        ok(RESOURCES, new JSONObject("{\"resourcesList\":[{\"srId\":\"1\",\"serviceRegionCode\":\"1\","
                + "\"serviceRegionName\":\"USA\",\"serviceRegionAbbreviations\":\"US\",\"httpAddress\":\"" + url + "\"}]}"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1);
                String body = answers.get(path.contains("?") ? path.substring(0, path.indexOf('?')) : path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(InetAddress.getByName(url.host()), url.port());
        // Robolectric binds no service by itself: MQTTManager's client binds Paho's MqttService.
        Application app = RuntimeEnvironment.getApplication();
        Intent mqtt = new Intent(app, MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mqtt, new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class, mqtt).create().get().onBind(mqtt));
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
        return new JSONObject(request.getBody().readUtf8()).getJSONObject("hG");
    }

    /** Signs user 7 in on the sign-in screen and returns the intent it opens the main screen with. */
    public Intent signIn() throws Exception {
        ok(LOGIN, new JSONObject("{\"userId\":7,\"cellIphone\":\"13800000000\",\"loginToken\":\"tk1\","
                + "\"mqttInfo\":{\"addr\":\"127.0.0.1\",\"port\":\"1\",\"username\":\"u\",\"password\":\"p\"}}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView country = login.findViewById(R.id.tv_country);
        await("the region list", () -> "USA+1".equals(country.getText().toString()));
        ((SuperEditText) login.findViewById(R.id.set_account)).getEdContent().setText("13800000000");
        ((SuperEditText) login.findViewById(R.id.set_pwd)).getEdContent().setText("secret1");
        login.findViewById(R.id.bt_login).performClick();
        await("the sign-in", login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Runs the main looper until done holds (or 10 s pass). */
    public static void await(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public void shutdown() throws Exception {
        server.shutdown();
    }
}
