/*
 * Owns one Paho MqttAndroidClient for the logged-in user. connect, or initMQTT, builds a fresh
 * client keyed by the stored user token and connects with automatic reconnect. Each completed
 * connection subscribes to the user's four topics and posts event 22007 on EventBus. Incoming
 * messages are decoded to strings and handed to ParseManager as MQTT-channel input, while
 * publishCmd and publishAuto send QoS 1 messages. client stays null until the first connect, so
 * the other methods depend on their catch blocks before then, and onDestory closes the client and
 * clears the singleton.
 */
package com.dradafen.smart.manager.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.event.EventMsgObjFactory;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

public class MQTTManagerBak {

    private static final String TAG = "MQTTManager";
    private Context mContext;

    private MqttAndroidClient client;
    private MqttConnectOptions conOpt;

    private String userName = "MQTT_USERNAME";
    private String passWord = "MQTT_PASSWORD";

    private static MQTTManagerBak instance;
    /**
     * Connection timeout and keep-alive, both in seconds as Paho reads them in init.
     */
    private int timeOut = 10;
    private int keepAliveInterval = 30;
    /**
     * Gates the connect call in connect; no code in this class assigns it.
     */
    private boolean canDoConnect = true;

    /**
     * Set when a subscribe succeeds, and cleared when one fails and in onDestory.
     */
    private AtomicBoolean isSubscribe = new AtomicBoolean(false);

    /**
     * 订阅回调
     */
    IMqttActionListener subscribe = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken IMqttToken) {
            LogUtil.d(TAG, "subscribe onSuccess() called ");
            isSubscribe.set(true);
        }

        @Override
        public void onFailure(IMqttToken IMqttToken, Throwable throwable) {
            try {
                if (throwable != null && throwable.toString() != null) {
                    LogUtil.d(TAG, "subscribe onFailure() exception = [" + (throwable == null ? "null" : throwable.toString()) + "]");
                }
            } catch (Exception e) {
                e.getMessage();
            }

            isSubscribe.set(false);
        }
    };

    /**
     * 发布回调
     */
    IMqttActionListener publish = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken IMqttToken) {
            LogUtil.d(TAG, "publish onSuccess() called");
        }

        @Override
        public void onFailure(IMqttToken IMqttToken, Throwable throwable) {
            try {
                if (throwable != null && throwable.toString() != null) {
                    LogUtil.d(TAG, "publish onFailure() exception = [" + (throwable == null ? "null" : throwable.toString()) + "]");
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    };

    /**
     * 连接回调
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.e(TAG, "iMqttActionListener connect success ");
            // Fires once per explicit connect call. connectComplete also posts 22007 for the same
            // connection and again on each automatic reconnect, so listeners may receive the event
            // more than once.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22007));
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            LogUtil.i(TAG, "iMqttActionListener connect failed " + throwable.toString());
        }
    };

    private MqttCallback mqttCallback = new MqttCallbackExtended() {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            LogUtil.e(TAG, "mqttCallback connect success ");
            // Clean sessions make the broker drop subscriptions on every new connection, so
            // subscribing here on each connect and reconnect restores them.
            subscribeIot();
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22007));
        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String msg = new String(mqttMessage.getPayload());
            LogUtil.e(TAG, "MQTT消息: topic = " + topic + " msg =" + msg);
            // Every payload goes to the same parser tagged as MQTT input, whatever its topic.
            ParseManager.getInstance().parse(msg, CmdParameter.CMD_CHANNEL_MQTT);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            LogUtil.i(TAG, "deliveryComplete");
        }

        @Override
        public void connectionLost(Throwable throwable) {
            LogUtil.i(TAG, "connectionLost");
        }
    };

    private MQTTManagerBak(Context context) {
        // Keeping the application context means the singleton never holds on to an Activity passed
        // in by a caller.
        this.mContext = context.getApplicationContext();
    }


    public static MQTTManagerBak getInstance(Context context) {
        // Not synchronized, and the context matters only on the first call; later calls return the
        // existing instance.
        if (instance == null) {
            instance = new MQTTManagerBak(context);
        }
        return instance;
    }

    private void init(String token) {
        // The user token serves as the client id. In-memory persistence means in-flight QoS 1
        // messages are not kept across process restarts.
        client = new MqttAndroidClient(
                mContext.getApplicationContext(),
                GoodTimeSmartSDK.getInstance().getMqttServerUrl(),
                token, new MemoryPersistence());
        client.setCallback(mqttCallback);
        conOpt = new MqttConnectOptions();
        // Paho reconnects on its own after a lost connection, and connectComplete then runs with
        // reconnect set to true.
        conOpt.setAutomaticReconnect(true);
        conOpt.setCleanSession(true);
        conOpt.setConnectionTimeout(timeOut);
        conOpt.setKeepAliveInterval(keepAliveInterval);
        conOpt.setUserName(userName);
        conOpt.setPassword(passWord.toCharArray());
    }

    public void initMQTT() {
        LogUtil.d(TAG, "initMQTT() called");
        String token = (String) SPUtil.get("data_user_token", "");
        // With no stored token no client is built, so client can stay null.
        if (!token.isEmpty()) {
            getInstance(mContext).connect(token);
        }
    }

    public void connect(String userToken) {
        // The old client is torn down before it is replaced, and each step has its own try so a
        // failed disconnect still unregisters resources.
        if (client != null) {
            try {
                client.disconnect();
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
            try {
                client.unregisterResources();
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
        init(userToken);
        // client was just rebuilt, so this normally passes whenever canDoConnect holds; the
        // outcome arrives on iMqttActionListener.
        if (canDoConnect && !client.isConnected()) {
            try {
                client.connect(conOpt, null, iMqttActionListener);
            } catch (Exception e) {
                LogUtil.d(TAG, "connect() e = [" + e.getMessage() + "]");
                e.printStackTrace();
            }
        }
    }

    private void publish(String msg, String topic, int qos) {
        try {
            // While disconnected the message is dropped, apart from the log line; nothing is
            // queued.
            if (client.isConnected()) {
                client.publish(topic, msg.getBytes(), qos, false, null, publish);
            }
            LogUtil.d(TAG, "publish() called with: client.isConnected() = [" + client.isConnected() + "]");
        } catch (Exception e) {
            LogUtil.d(TAG, "发布MQTT消息异常");
            // Any failure, including a null client before the first connect, rebuilds the
            // connection from the stored token; the failed message is not resent.
            initMQTT();
            e.printStackTrace();
        }
    }

    public void publishCmd(int devId, String msg) {
        // For example, devId 42 publishes to d/42 at QoS 1, not retained.
        publish(msg, "d/" + devId, 1);
    }

    public void publishAuto(long autoId, String msg) {
        // Automation ids use the w/ prefix, so 5 gives w/5.
        publish(msg, "w/" + autoId, 1);
    }

    public void subscribe(String[] topic, int[] qos) {
        try {
            LogUtil.i(TAG, "execute subscribe -- qos = " + topic.toString());
            // topic and qos pair up by index, one QoS per topic, and the result reaches the
            // subscribe listener.
            client.subscribe(topic, qos, null, subscribe);
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    public void unsubscribe(String[] topic) {
        try {
            LogUtil.i(TAG, "execute unsubscribe  = " + topic.toString());
            client.unsubscribe(topic);
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    public void disconnect() {
        LogUtil.d(TAG, "disconnect() called");
        try {
            if (client.isConnected()) {
                client.disconnect();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    public void close() {
        try {
            // Resources are unregistered first; if that throws, disconnect is skipped because both
            // calls share one try.
            client.unregisterResources();
            disconnect();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.d(TAG, "close() called");
    }

    public boolean isConnected() {
        try {
            // Returns false instead of throwing while client is still null.
            return client.isConnected();
        } catch (Exception e) {
            LogUtil.i(TAG, e.toString());
        }
        return false;
    }

    public void subscribeIot() {
        String token = (String) SPUtil.get("data_user_token", "");
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        // For user id 7 this gives u/7, u/ followed by the token, u/a and u/all, all at QoS 1.
        String[] topic = {"u/" + uid, "u/" + token, "u/a", "u/all"};
        int[] qos = new int[]{1, 1, 1, 1};
        subscribe(topic, qos);
        LogUtil.d(TAG, "subscribeIot() called uid = " + uid);
    }


    public void unsubscribeIot() {
        String token = (String) SPUtil.get("data_user_token", "");
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        // Must list the same topics as subscribeIot for the unsubscribe to cover them.
        String[] topic = {"u/" + uid, "u/" + token, "u/a", "u/all"};
        unsubscribe(topic);
        LogUtil.d(TAG, "unsubscribeIot() called");
    }

    /**
     * Reports only whether the device has an available active network, not whether the broker is
     * reachable. A missing ConnectivityManager counts as no network.
     */
    public boolean isConnectIsNormal() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            LogUtil.w(TAG, "connectivityManager is null");
            return false;
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                String name = info.getTypeName();
                LogUtil.i(TAG, "MQTT current network name：" + name);
                return true;
            } else {
                LogUtil.i(TAG, "MQTT no network");
                return false;
            }
        }
    }

    public void onDestory() {
        // Closing before clearing instance means the next getInstance builds a new manager that
        // has no client.
        close();
        instance = null;
        isSubscribe.set(false);
    }
}
