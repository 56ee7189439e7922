package com.dradafen.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.JsonBaseDevice;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.mqtt.MQTTManager;
import com.dradafen.smart.manager.tcp.TCPClient;

import org.eclipse.paho.android.service.MqttService;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Device control through the app's SDK against the cloud stand-in: signed in with the mqttInfo the
 * sign-in answer gives, MQTTManager connects to the broker, a Wi-Fi socket of the store reports it
 * is online, a switch command gets its answer and the socket's state report, and a state query
 * answers the state the socket keeps; a local link to CloudTcp is kept by its heartbeat answer and
 * carries a command and the state report too; a countdown (the SDK's countdown plugin) is told back,
 * cancelled, and applied when its time is up; a scene made and run through the SDK switches the
 * socket and it reports its state. One test method: a second would start a second App,
 * and the SDK's static MQTTManager cannot restart in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class DeviceControlJobsTest {

    private static Cloud cloud;

    @BeforeClass
    public static void start() throws Exception {
        cloud = Cloud.start();
    }

    @Test
    public void aSwitchCommandTurnsTheSocketOnAndItReportsItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent mqtt = new Intent(app, MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mqtt, new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class, mqtt).create().get().onBind(mqtt));
        JSONObject user = cloud.store.insert("user", "userId", new JSONObject().put("account", "13800000003"));
        cloud.store.signIn("tk-mqtt", user.getLong("userId"));
        final int did = cloud.store.insert("device", "did", new JSONObject().put("pid", "00020101000202").put("hid", 1)
                .put("attrMaps", new JSONObject()))
                .getInt("did");
        DeviceDataManager.getInstance().addDevice(new DeviceModel().toDeviceModel(GsonUtils.getGson().fromJson(
                "{\"roomId\":11,\"deviceInfo\":{\"deviceId\":" + did + ",\"productId\":\"00020101000202\",\"hid\":1,"
                        + "\"deviceStatus\":9}}", DeviceData.class)));
        // What HttpManagerSY does with a sign-in answer, then the MQTT restart the app makes.
        GoodTimeSmartSDK.getInstance().setUserId(user.getInt("userId"));
        GoodTimeSmartSDK.getInstance().setToken("tk-mqtt");
        GoodTimeSmartSDK.getInstance().resetUserMqttInfo(GsonUtils.getGson().fromJson(new JSONObject()
                .put("addr", "127.0.0.1").put("port", String.valueOf(cloud.mqtt.port))
                .put("username", "13800000003").put("password", "tk-mqtt").toString(), MqttInfo.class));
        SYSdk.getResourceManager().resetMQTT();

        long end = System.currentTimeMillis() + 15000;
        while (DeviceDataManager.getInstance().getDeviceForId(did).getDeviceStatus() != 1) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the socket did not come online");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(MQTTManager.getInstance().isRealConnect());

        SdkServer.Result<Object> on = new SdkServer.Result<>();
        SYSdk.getDeviceInstance().control(new CmdParameter.Builder().setDestId(did).putCmd("onoff", "1")
                .setFilter(false).create(), on);
        assertNull(SdkServer.await(on).code);
        end = System.currentTimeMillis() + 5000;
        while (!"1".equals(DeviceDataManager.getInstance().getDeviceForId(did).getDeviceAttrs().get("onoff"))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no state report");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        DeviceDataManager.getInstance().getDeviceForId(did).setDeviceAttrs(new LinkedHashMap<String, String>());
        SdkServer.Result<LinkedHashMap<String, String>> state = new SdkServer.Result<>();
        SYSdk.getDeviceInstance().getStatus(did, state);
        assertEquals("1", SdkServer.await(state).data.get("onoff"));

        // The local link TcpManager opens (to port 5000 of the device's LAN address) reaches CloudTcp.
        TCPClient link = new TCPClient("127.0.0.1", cloud.tcp.port, did, true);
        new Thread(link).start();
        end = System.currentTimeMillis() + 5000;
        while (DeviceDataManager.getInstance().getDeviceForId(did).getLocalStatus() != 1) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no heartbeat answer");
            Thread.sleep(20);
        }
        link.send(JsonBaseDevice.control(did, "onoff", "0"));
        end = System.currentTimeMillis() + 5000;
        while (!"0".equals(DeviceDataManager.getInstance().getDeviceForId(did).getDeviceAttrs().get("onoff"))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no state report on the link");
            Thread.sleep(20);
        }
        link.closeSelf();

        // The countdown screen's jobs: a countdown set is told back, cancelled, and when its time is
        // up the socket applies it and reports its state.
        LinkedHashMap<String, String> switchOn = new LinkedHashMap<>();
        switchOn.put("onoff", "1");
        pause();
        SdkServer.Result<CountDownModel> set = new SdkServer.Result<>();
        SYSdk.getTimerManager().setCountDown(did, 90, switchOn, set);
        assertNull(SdkServer.await(set).code);
        SdkServer.Result<CountDownModel> told = new SdkServer.Result<>();
        SYSdk.getTimerManager().getCountDownByDeviceId(did, told);
        CountDownModel countDown = SdkServer.await(told).data;
        assertEquals(did, countDown.getDeviceId());
        assertTrue(Math.abs(countDown.getTargetTime() - System.currentTimeMillis() - 90 * 60000L) < 5000);
        assertEquals("1", new JSONObject(countDown.getTarget()).getString("onoff"));
        pause();
        SdkServer.Result<Object> stop = new SdkServer.Result<>();
        SYSdk.getTimerManager().stopCountDown(did, stop);
        assertNull(SdkServer.await(stop).code);
        told = new SdkServer.Result<>();
        SYSdk.getTimerManager().getCountDownByDeviceId(did, told);
        assertNull(SdkServer.await(told).data);
        pause();
        set = new SdkServer.Result<>();
        SYSdk.getTimerManager().setCountDown(did, 0, switchOn, set);
        assertNull(SdkServer.await(set).code);
        end = System.currentTimeMillis() + 5000;
        while (!"1".equals(DeviceDataManager.getInstance().getDeviceForId(did).getDeviceAttrs().get("onoff"))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no state report when the countdown was up");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // A scene that switches the socket off, run as the scene screens run it (an event to w/{wid}).
        SdkServer.Result<WisdomModel> added = new SdkServer.Result<>();
        SYSdk.getWisdomInstance().addWisdom(new WisdomParameter.Builder().setHid(1).setWisdomName("Off").setWisdomType(1)
                .putWisdomConditionClick().putWisdomImplement(did, Collections.singletonList(new WisdomTrigger("onoff", "0")))
                .create(), added);
        SYSdk.getWisdomInstance().executeWisdom(SdkServer.await(added).data);
        end = System.currentTimeMillis() + 5000;
        while (!"0".equals(DeviceDataManager.getInstance().getDeviceForId(did).getDeviceAttrs().get("onoff"))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no state report when the scene ran");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** SendManager drops a command to a device within 300 ms of the last (ERROR_110): wait as a user would. */
    private static void pause() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Thread.sleep(350);
    }
}
