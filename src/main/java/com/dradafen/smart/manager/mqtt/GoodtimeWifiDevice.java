/*
 * Starts the MQTT connection for a logged-in user. getInstance lazily creates the shared object
 * and calls startMqtt on every call. startMqtt skips when no user is logged in or a callback is
 * already installed; otherwise it resets the retry backoff and installs a callback that reports
 * connect success, with the server type, to ListenerManager. MQTTManager holds the actual
 * connection, and onDestroy tears it down and drops the singleton so the next getInstance starts
 * over.
 */
package com.dradafen.smart.manager.mqtt;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.mqtt.callback.IMqttCallback;

public class GoodtimeWifiDevice {
    private static final String TAG = "GoodtimeWifiDevice";
    private static GoodtimeWifiDevice instance = null;

    /**
     * Non-null once a connection has been started, so it also serves as the started flag that
     * makes repeated getInstance calls return early.
     */
    private IMqttCallback mCallback;

    public static GoodtimeWifiDevice getInstance() {
        GoodtimeWifiDevice device = instance;
        if (device == null) {
            synchronized (GoodtimeWifiDevice.class) {
                device = instance;
                if (device == null) {
                    device = new GoodtimeWifiDevice();
                    instance = device;
                }
            }
        }
        // Runs on every call, not only on creation, so a caller that logs in later starts the
        // connection just by calling getInstance again.
        device.startMqtt();
        return device;
    }

    private void startMqtt() {
        //Only connect when logged in.
        if (!GoodTimeSmartSDK.getInstance().isLogin()) {
            return;
        }

        if (mCallback != null) {
            return;
        }

        MQTTManager.getInstance().isRealConnect();

        // Resetting here makes this connection's retry delays start again from zero instead of
        // continuing an earlier backoff.
        MQRetryCounter.getInstance().clear();

        LogUtil.mqttLog(TAG, "startMqtt goodTime: ");
        initMqttCallbackAndBeginConnect(new IMqttCallback() {
            @Override
            public void onConnectSuccess() {
                LogUtil.mqttLog(TAG, "onConnectSuccess: ");

                int serverType = GoodTimeSmartSDK.getInstance().getMqttServerType();
                LogUtil.mqttLog(TAG, "iMqttActionListener connect success serverType " + serverType);
                ListenerManager.getInstance().onMQTTConnected(GoodTimeSmartSDK.getInstance().getMqttServerType());
            }

            @Override
            public void onConnectError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSubscribeSuccess(String topic) {

            }

            @Override
            public void onSubscribeError(String topic, int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 初始化回调并开始连接Mqtt
     *
     * @param callback 回调
     */
    public synchronized void initMqttCallbackAndBeginConnect(IMqttCallback callback) {
        // Only the first callback is kept and later ones are ignored; synchronization stops two
        // threads from both starting a connect.
        if (mCallback == null) {
            mCallback = callback;
            MQTTManager.getInstance().setCallback(mCallback);
            MQTTManager.getInstance().retryConnect();
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        LogUtil.mqttLog(TAG, "onDestroy");
        MQTTManager.getInstance().onDestroy();
        // The dropped object keeps its callback, but the next getInstance builds a fresh one with
        // none, so startMqtt connects again.
        instance = null;
    }
}
