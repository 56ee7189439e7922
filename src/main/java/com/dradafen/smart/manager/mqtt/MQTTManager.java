/*
 * Keeps a single MQTT connection alive for a logged-in user, sends commands over it and manages
 * its topic subscriptions. doConnect builds the Eclipse Paho Android client and its options, and
 * connect() starts the asynchronous connect. ConnectMqttActionListener either subscribes the user,
 * current-home and device topics or hands failures to retryConnect. retryConnect posts delayed
 * messages to a main-looper handler, whose handleMessage calls connect or retryConnect again.
 * Device state queries pass through a bounded queue, which a background thread drains one publish
 * at a time. onDestroy stops that thread, unsubscribes, disconnects and clears the singleton, so
 * the next getInstance builds a fresh manager.
 */
package com.dradafen.smart.manager.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.Constant;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SSLUtils;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.home.HomeDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.mqtt.callback.AppStateCallback;
import com.dradafen.smart.manager.mqtt.callback.AppStatus;
import com.dradafen.smart.manager.mqtt.callback.IManager;
import com.dradafen.smart.manager.mqtt.callback.IMqttCallback;
import com.dradafen.smart.manager.mqtt.callback.SYMQCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * @desc: MQTT管理类(单例)
 */
public class MQTTManager implements AppStateCallback, Handler.Callback, IManager {

    private static final String TAG = "MQTTManager";

    private Context mContext;
    private AppStatus mAppStatus;
    private MQConnection mConnection;   //mqtt连接实体
    private SafeHandler mSafeHandler;   //处理mqtt连接超时和重连
    private IMqttCallback mIMqttCallback;   //mqtt操作回调
    /**
     * Becomes true once doConnect has built mConnection with its options, not when the socket is
     * up; close() sets it back to false so the next connect rebuilds the client.
     */
    private AtomicBoolean isConnecting;    //mqtt连接状态
    private IMqttActionListener mIMqttActionListener;   //连接回调
    /**
     * True from the moment connect() issues a Paho connect until the connect listener reports
     * back; isNeedReconnect reads it to avoid starting a second attempt.
     */
    private AtomicBoolean isWaitingConnecting;  //是否在等待

    /**
     * Handler message codes: code 1 makes handleMessage call connect(), while codes 2 and 3 make
     * it call retryConnect(), which first checks whether a reconnect is needed.
     */
    private static final int MESSAGE_CONNECT_NO_INTERVAL = 1;
    private static final int MESSAGE_CONNECT_NO_NETWORK = 2;

    private static final int MESSAGE_CONNECT_LONG_INTERVAL = 3;
    /**
     * Time of the last connect attempt; isNeedReconnect treats an attempt still waiting after 60 s
     * as stalled.
     */
    private long lastConnectTimestamp;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile MQTTManager instance;

    private SYMQCallback mSYMQCallback;

    private String userName = "mqtt_user";
    private String passWord = "YOUR_MQTT_PASSWORD";

    /**
     * Both values are in seconds, the unit Paho uses for connection timeout and keep-alive.
     */
    private int timeOut = 10;
    private int keepAliveInterval = 30;

    private int connectCount = 0;
    private int connectSuccessCount = 0;
    private int connectFailedCount = 0;
    private int subscribeSuccessCount = 0;
    private int subscribeFailedCount = 0;
    private int publishSuccessCount = 0;
    private int publishFailedCount = 0;

    /**
     * Keys are topics whose subscribe succeeded and values are always empty strings;
     * MqttActionListener writes the map and the check methods read it.
     */
    Map<String, String> subTopics = new HashMap<>();// 订阅topic记录（防止重复订阅）


    public MQConnection getConnection() {
        return mConnection;
    }

    /**
     * Listener for plain commands: it only logs, so a failed command is not retried.
     */
    private IMqttActionListener publish = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.mqttLog(TAG, "publish onSuccess() called");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // exception may be null, and then getMessage throws; the catch swallows that so the
            // callback never propagates it.
            try {
                LogUtil.mqttLog(TAG, "publish onFailure() exception " + exception.getMessage());
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }
    };

    /**
     * Prefixes joined with an id to form topics, e.g. device 42 gives "s/deviceSer/42" and home 3
     * gives "h/3".
     */
    private String devTopic = "s/deviceSer/";
    private String homeTopic = "h/";

    /**
     * AppStatus gets this manager as its AppStateCallback so that appStateOk can drive
     * reconnection; init builds the client here but does not connect it.
     */
    private MQTTManager(Context context) {
        this.mContext = context;
        mAppStatus = new AppStatus(mContext, this);
        init();
    }

    public static MQTTManager getInstance() {
        if (instance == null) {
            synchronized (MQTTManager.class) {//保证异步处理安全操作
                if (instance == null) {//双重锁定--只有在instance为null，并创建对象的时候才需要加锁，性能有一定的提升。
                    // Uses the application context held by the SDK, so the manager never holds an
                    // activity.
                    instance = new MQTTManager(GoodTimeSmartSDK.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * The flags must exist before doConnect reads isConnecting; the handler runs on the main
     * looper, so every scheduled connect and retry runs on the main thread.
     */
    private void init() {
        isConnecting = new AtomicBoolean(false);
        isWaitingConnecting = new AtomicBoolean(false);
        mSafeHandler = new SafeHandler(Looper.getMainLooper(), this);
        mIMqttActionListener = new MQTTManager.ConnectMqttActionListener();
        mSendQueryThread = new SendQueryThread();
        mSendQueryThread.start();
        doConnect();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case MESSAGE_CONNECT_NO_INTERVAL:
                connect();
                break;
            case MESSAGE_CONNECT_NO_NETWORK:
            case MESSAGE_CONNECT_LONG_INTERVAL:
                retryConnect();
                break;
        }
        // Returning true marks each message as handled.
        return true;
    }

    @Override
    public void connect() {
        if (!isConnecting.get()) {
            doConnect();
            if (!isConnecting.get() && mIMqttCallback != null) {
                mIMqttCallback.onConnectError(1, "没有登录");
            }
        }
        if (isConnecting.get()) {
            if (isRealConnect()) {
                if (mIMqttCallback != null) {
                    mIMqttCallback.onConnectSuccess();
                }
            } else {
                LogUtil.mqttLog(TAG, "mqtt url=" + GoodTimeSmartSDK.getInstance().getMqttServerUrl());
                isWaitingConnecting.set(true);
                lastConnectTimestamp = System.currentTimeMillis();
                // Watchdog: unless a listener callback removes it first, this message calls
                // retryConnect after 60 s, by which time isNeedReconnect treats the wait as
                // expired.
                mSafeHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_LONG_INTERVAL, 60 * 1000);
                mConnection.setConnectStatus(MQConnStatus.CONNECTING);
                try {
                    mConnection
                            .getClient()
                            .connect(mConnection.getMqttConnectOptions(), null, mIMqttActionListener);
                } catch (MqttException e) {
                    // The watchdog is already pending, so a failed connect call still leads to a
                    // retry after 60 s.
                    LogUtil.mqttLog(TAG, "Failed to connect the client with the handle: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public boolean isRealConnect() {
        // Both conditions are needed: the flag alone only says a client was built. Any exception,
        // such as a null connection, gives false.
        boolean isRealConnect = false;
        try {
            isRealConnect = getInstance().isConnecting.get()
                    && getInstance().mConnection.getClient().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRealConnect;
    }

    /**
     * Synchronized so two threads cannot build two clients. It only acts when logged in and no
     * connection object exists, and it only configures the client; connect() performs the network
     * connect.
     */
    private synchronized void doConnect() {
        boolean isLogin = GoodTimeSmartSDK.getInstance().isLogin();
        LogUtil.mqttLog(TAG, "doConnect isLogin=[" + isLogin + "]");
        if (isLogin)
            if (!isConnecting.get()) {
                SocketFactory socketFactory = SSLUtils.getSocketFactory();
                MqttConnectOptions conOpt = new MqttConnectOptions();
                // A TLS socket factory is set only when the port is 8883, the standard
                // MQTT-over-TLS port; otherwise Paho uses its default plain socket.
                if (socketFactory != null && GoodTimeSmartSDK.getInstance().getMqttPort()==8883) {
                    conOpt.setSocketFactory(socketFactory);
                    LogUtil.mqttLog(TAG, "doConnect() called  conOpt.setSocketFactory");
                }
                // The client id joins the token with the current epoch seconds, e.g. token "abc"
                // at 5,000 ms gives "abc/5", so each rebuilt client gets a new id.
                String clientId = GoodTimeSmartSDK.getInstance().getToken() + "/" + System.currentTimeMillis() / 1000;
                String uri = GoodTimeSmartSDK.getInstance().getMqttServerUrl();
                MqttAndroidClient client = getMqttAndroidClient(mContext, uri, clientId);
                String clientHandle = uri + clientId;
                mConnection =
                        new MQConnection(
                                client,
                                mContext,
                                conOpt,
                                clientHandle,
                                clientId,
                                uri,
                                GoodTimeSmartSDK.getInstance().getMqttPort());
                mConnection.setConnectStatus(MQConnStatus.CONNECTING);
                // Clean session makes the broker drop subscriptions across reconnects, which is
                // why the connect success path subscribes again every time.
                conOpt.setCleanSession(true);
                conOpt.setConnectionTimeout(timeOut);
                conOpt.setKeepAliveInterval(keepAliveInterval);
                conOpt.setMaxInflight(30);
                conOpt.setUserName(GoodTimeSmartSDK.getInstance().getMqttName());
                conOpt.setPassword(GoodTimeSmartSDK.getInstance().getMqttPwd().toCharArray());
                // Paho's own reconnect is off; reconnection is handled only through the handler
                // messages and retryConnect.
                conOpt.setAutomaticReconnect(false);
                // Each new client gets the stored index plus one, e.g. 3 becomes 4, which is saved
                // back in the SDK and passed to its SYMQCallback.
                int resetIndex = GoodTimeSmartSDK.getInstance().getMqttResetIndex() + 1;
                GoodTimeSmartSDK.getInstance().setMqttResetIndex(resetIndex);
                client.setCallback(new SYMQCallback(mContext,this, resetIndex));
                mConnection.setMqttConnectOptions(conOpt);
                // Set last, so connect() only sees the flag once options are attached to
                // mConnection.
                isConnecting.set(true);
            }
    }

    /**
     * Builds an SSL socket factory from the embedded PEM certificate; any exception is printed and
     * gives null.
     */
    private SSLSocketFactory getSocketFactory() {
        try {
            return SSLUtils.getSingleSocketFactory("-----BEGIN CERTIFICATE-----\n" +
                    "MIIC5zCCAc+gAwIBAgIBATANBgkqhkiG9w0BAQsFADATMREwDwYDVQQDDAhNeVRl\n" +
                    "c3RDQTAeFw0xOTExMTUwNzI2NThaFw0yMTExMTQwNzI2NThaMCoxFzAVBgNVBAMM\n" +
                    "DjAwMDQubm92YWxvY2FsMQ8wDQYDVQQKDAZzZXJ2ZXIwggEiMA0GCSqGSIb3DQEB\n" +
                    "AQUAA4IBDwAwggEKAoIBAQDC5JE48PJ/BFTLEseEbrGIdYB6w29hme4KFKmAqlLQ\n" +
                    "kpwwZJAsm/9iuXy6svJf7Tzzc173Jkgzw7DzhzSf1VgRDrOCQS+IU6s8UXfUMJt/\n" +
                    "AmP1SkU2mUJ/+pnEGRKtVkF9LCScinI95Iwt3xngdjMYXwk+S9Le3/8782ClBwZG\n" +
                    "vffXQ7hd5HnShgyqFVePgrKmr879NTylfvAWPwux2kdXNnbOHIrhcZm0NeMNf7hs\n" +
                    "UNURFlqo4rA0FV9dIHMryPkM7ygoaMog2XmcCnq/jf/MfPTQPYjQ9iLPOGrYi0pY\n" +
                    "X12uFb55duRGsvs7MIkNc8fn2VERoC69QX+GK+zAUGZ/AgMBAAGjLzAtMAkGA1Ud\n" +
                    "EwQCMAAwCwYDVR0PBAQDAgUgMBMGA1UdJQQMMAoGCCsGAQUFBwMBMA0GCSqGSIb3\n" +
                    "DQEBCwUAA4IBAQBpW7Ge5duo6/u3xIl0XhG/2dlSwlUUpO3Ecc13gmh44nJR66VH\n" +
                    "BEiimsol6gIgcSTk4pVY1DLb/09Nwv0TILl3Dc4QtXhM4gIlNRR79mLVsnPTef5e\n" +
                    "xkmesQaLihSCroHq8bONnO/Xgj5hCg8uI4j3vHtOikjABxQPOrCfc2uSrenU7aol\n" +
                    "1HBijCY6R+pg6WxBOZ2Teiaoxjn78IxSKLXW0pLRJIPpet1hefR0sKkmPfVGyg8H\n" +
                    "g7hqo+Houw8PQf2HLZnU656vyTlgIh6ES1x7Plb0cIw/LGr4rMkXs+DFg9SLbetT\n" +
                    "ncT4plfucsek7ImN9Dw2w2hM2FZwB8ycZfmu\n" +
                    "-----END CERTIFICATE-----");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Disconnects only when connected, then closes the client, releases its Android resources and
     * detaches the callback. Any exception, such as a null connection when the user never logged
     * in, is printed and ignored.
     */
    private void disconnect() {
        try {
            getInstance().mConnection.setConnectStatus(MQConnStatus.DISCONNECTED);
            if (getInstance().mConnection.getClient().isConnected()) {
                getInstance().mConnection.getClient().disconnect();
            }
            getInstance().mConnection.getClient().close();
            getInstance().mConnection.getClient().unregisterResources();
            getInstance().mConnection.getClient().setCallback(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the query thread is stopped and interrupted out of take() first, and
     * unsubscribes are issued while the client is still open, before close() tears it down;
     * instance is cleared last.
     */
    public synchronized void onDestroy() {
        LogUtil.mqttLog(TAG, "onDestroy() called");
        isSendQueryThreadRunning.set(false);
        isPublishQuerying.set(false);
        if (mSendQueryThread != null) {
            mSendQueryThread.interrupt();
            mSendQueryThread = null;
        }
        unsubscribeIot();  // 取消用户主题订阅
        unsubscribeHomeTopics();
        subscribeHomeTopic = false;
        close();
        this.mAppStatus.onDestory();
        mIMqttCallback = null;
        subTopics.clear();
        instance = null;
    }

    /**
     * Pending handler messages are cleared first so no scheduled retry fires after the client is
     * closed; clearing isConnecting makes a later connect rebuild the client.
     */
    @Override
    public void close() {
        if (mSafeHandler != null) {
            clearHandlerMessage();
            mSafeHandler.destroy();
        }
        this.disconnect();
        isConnecting.set(false);
    }

    @Override
    public void subscribe(String topic) {
    }

    //app应用状态检测
    @Override
    public void appStateOk() {
        LogUtil.mqttLog(TAG, "appStateOk() called  this.mAppStatus.checkIfNeedConnect()=" + this.mAppStatus.checkIfNeedConnect());

        if (this.mAppStatus.checkIfNeedConnect()) {
            MQRetryCounter.getInstance().clear();
        }
        retryConnect();
    }

    private MqttAndroidClient getMqttAndroidClient(Context context, String serverURI, String
            clientId) {
        return new MqttAndroidClient(context, serverURI, clientId);
    }

    @Override
    public MQTTManager setCallback(IMqttCallback callBack) {
        mIMqttCallback = callBack;
        return this;
    }

    /**
     * 订阅
     */
    public void subscribe() {
        if (isRealConnect()) {
            //1. 订阅用户主题
            subscribeIot();
            //2. 订阅当前家庭通知
            subscribeHomeTopics();
            //3. 订阅所有设备通知
            subscribeDeviceTopics();
            if (GoodTimeSmartSDK.getInstance().getMqttServerType() == GoodTimeSmartSDK.MQTT_SERVER_TYPE_EDGE) {
                subscribe(new String[]{"d/deviceGw"},new int[]{1});
            }
        }
    }


    public AtomicBoolean isConnecting() {
        return isConnecting;
    }


    /**
     * Returns early after onDestroy, or while an attempt is still within its 60 s wait. Otherwise
     * it reports code 5 and schedules either a normal retry or a no-network retry.
     */
    public void retryConnect() {
        if (instance == null || !isNeedReconnect()) {
            LogUtil.mqttLog(TAG, "has in connecting");
            return;
        }
        if (mIMqttCallback != null) {
            mIMqttCallback.onConnectError(5, "connect lost.");
        }
        if (this.mAppStatus.checkIfNeedConnect()) {
            retryConnectMqttInterval();
        } else {
            retryConnectMqttNoNetwork();
        }
    }

    /**
     * Removes all three message codes, including the watchdog, so exactly one connect is pending,
     * delayed by the time MQRetryCounter gives.
     */
    private void retryConnectMqttInterval() {
        LogUtil.mqttLog(TAG, "retry connect mqtt");
        clearHandlerMessage();
        mSafeHandler.sendEmptyMessageDelayed(
                MESSAGE_CONNECT_NO_INTERVAL, MQRetryCounter.getInstance().getRetryTime());
    }

    /**
     * Keeps a pending watchdog but replaces any queued connect or no-network message. The code 2
     * message calls retryConnect again, so this repeats until checkIfNeedConnect is true.
     */
    private void retryConnectMqttNoNetwork() {
        long retryTime = MQRetryCounter.getInstance().getNotNetworkRetryTime();
        LogUtil.mqttLog(TAG, "retry connect mqtt with no network retryTime = " + retryTime);
        mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_INTERVAL);
        mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_NETWORK);
        mSafeHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_NO_NETWORK, retryTime);
    }

    /**
     * Example: a client is built but disconnected, isWaitingConnecting is true and the last
     * attempt was 30 s ago, giving false; at 61 s it gives true. An exception, such as a null
     * connection, also gives true.
     */
    private boolean isNeedReconnect() {
        try {
            // 未在连接，或连接已断开且未在等待（或等待已超时）时需要重连
            return !isConnecting.get()
                    || (!mConnection.getClient().isConnected()
                    && (!isWaitingConnecting.get()
                    || (System.currentTimeMillis() - lastConnectTimestamp) >= 60 * 1000));
        } catch (Exception e) {
            LogUtil.mqttLog(TAG, "isNeedReconnect Exception " + e.getMessage());
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Completion listener for every connect attempt started in connect(); it reads state through
     * getInstance.
     */
    class ConnectMqttActionListener implements IMqttActionListener {

        private ConnectMqttActionListener() {
        }

        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.mqttLog(TAG, "connect onSuccess mqtt=" + String.valueOf(instance));
            // The manager was destroyed while the connect was in flight, so the late callback is
            // ignored.
            if (instance == null) {
                return;
            }
            // All pending retries and the watchdog are cancelled, so a successful connect is not
            // followed by another attempt.
            getInstance().mSafeHandler.removeMessages(MESSAGE_CONNECT_LONG_INTERVAL);
            getInstance().mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_INTERVAL);
            getInstance().mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_NETWORK);
            // Clearing this lets the query thread go back to taking from the queue.
            isPublishQuerying.set(false);
            if (getInstance().isConnecting.get()) {
                getInstance().isWaitingConnecting.set(false);
                getInstance().mConnection.setConnectStatus(MQConnStatus.CONNECTED);
                getInstance().subscribe();
                if (getInstance().mIMqttCallback != null) {
                    getInstance().mIMqttCallback.onConnectSuccess();
                }
            } else {
                LogUtil.mqttLog(TAG, "isConnecting = " + getInstance().isConnecting.get());
                isRealConnect();
            }
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            LogUtil.mqttLog(TAG, "connect onFailure");
            if (throwable != null) {
                LogUtil.mqttLog(TAG, throwable.getMessage());
            } else {
                LogUtil.mqttLog(TAG, "throwable == null");
            }
            if (instance == null) {
                return;
            }
            // Only the watchdog is removed, because retryConnect below schedules the next attempt
            // itself.
            getInstance().mSafeHandler.removeMessages(MESSAGE_CONNECT_LONG_INTERVAL);
            if (getInstance().isConnecting.get()) {
                // Must be cleared before retryConnect, or isNeedReconnect would still see an
                // outstanding attempt and skip the retry.
                getInstance().isWaitingConnecting.set(false);
                getInstance().mConnection.setConnectStatus(MQConnStatus.DISCONNECTED);
                if (getInstance().mIMqttCallback != null) {
                    getInstance()
                            .mIMqttCallback
                            .onConnectError(2, throwable == null ? "" : throwable.getMessage());
                }
                getInstance().retryConnect();
            }
        }
    }

    public AtomicBoolean isWaitingConnecting() {
        return isWaitingConnecting;
    }

    private void clearHandlerMessage() {
        mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_INTERVAL);
        mSafeHandler.removeMessages(MESSAGE_CONNECT_LONG_INTERVAL);
        mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_NETWORK);
    }


    public void resetMqttInfo(MqttInfo mqttInfo) {
        userName = mqttInfo.getUsername();
        passWord = mqttInfo.getPassword();

    }


    /**
     * 发布普通消息
     *
     * @param msg     消息内容
     * @param topic   主题
     * @param qos     消息质量
     * @param context 回调监听
     */
    private void publish(String msg, String topic, int qos, IMqttActionListener context) {
        MQRetryCounter.getInstance().clear();
        long start = System.currentTimeMillis();
        if (isConnecting.get() && isRealConnect()) {
            try {
                mConnection.getClient().publish(topic, msg.getBytes(), qos, false, null, context);
                LogUtil.mqttLog(TAG, "publish() called with: client.isConnected() = [" + mConnection.getClient().isConnected() + "]" + "  发送用时: " + (System.currentTimeMillis() - start) + "毫秒");
            } catch (Exception e) {
                LogUtil.mqttLog(TAG, "发送MQTT消息异常 " + e.getMessage());
            }
        } else {
            LogUtil.mqttLog(TAG, "publish Network Error isConnecting=[" + isConnecting + "]  ;isRealConnect=[" + isRealConnect() + "]  ;mqtt mgr=" + this + " ; connection=[" + getConnection() + "]");
            retryConnect();
        }
    }


    public void publishCmd(int did, String cmd) {
        // Device command topic, e.g. did 7 gives "d/7", sent at QoS 1.
        publish(cmd,  "d/" + did, 1, publish);
    }

    public void publishCmd(int destId, String destType, String cmd) {
        LogUtil.mqttLog(TAG, "publishCmd() called with: destId = [" + destId + "], destType = [" + destType + "], cmd = [" + cmd + "]");
        // destType is joined directly to the id, so it must carry its own separator, e.g. "d/" and
        // 7 give "d/7".
        publish(cmd, destType+ destId, 1, publish);
    }

    public void publishAuto(long wid, String cmd) {
        LogUtil.mqttLog(TAG, "publishAuto() called with: wid = [" + wid + "], cmd = [" + cmd + "]");
        // Topic is "w/" plus the id, e.g. 12 gives "w/12".
        publish(cmd,  "w/" + wid, 1, publish);
    }


    public void subscribe(String[] topics, int[] qos) {
        try {
            LogUtil.mqttLog(TAG, "execute subscribe -- qos = " + Arrays.toString(topics));
            // Type 1 marks a subscribe, so the topics are added to subTopics only on success; a
            // null connection throws and is just logged.
            mConnection.getClient().subscribe(topics, qos, null, new MqttActionListener(topics, 1));
        } catch (Exception e) {
            LogUtil.mqttLog(TAG, "subscribe Exception " + e.getMessage());
        }
    }
    private void unsubscribe(String[] topics) {
        try {
            LogUtil.mqttLog(TAG, "execute unsubscribe " + " = " + Arrays.toString(topics));
            // Type 2 marks an unsubscribe, so the topics leave subTopics only on success.
            if (mConnection != null && mConnection.getClient() != null)
                mConnection.getClient().unsubscribe(topics, null, new MqttActionListener(topics, 2));
        } catch (Exception e) {
            LogUtil.mqttLog(TAG, "unsubscribe Exception " + e.getMessage());
        }
    }

    /**
     * Type 1 means subscribe and any other value means unsubscribe. subTopics changes only on
     * success, so a failed subscribe stays absent and the check methods will request it again.
     */
    private class MqttActionListener implements IMqttActionListener {

        private String[] topics;
        private int type;

        public MqttActionListener(String[] topics, int type) {
            this.topics = topics;
            this.type = type;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            for (String topic : topics) {// 记录已成功订阅的主题
                if (type == 1) {
                    subTopics.put(topic, "");
                } else {
                    subTopics.remove(topic);
                }
            }
            LogUtil.mqttLog(TAG, (type == 1 ? "subscribe" : "unsubscribe") + " onSuccess() called topics=" + Arrays.toString(topics) + "");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            try {
                // exception may be null; the catch keeps the callback from throwing.
                LogUtil.mqttLog(TAG, (type == 1 ? "subscribe" : "unsubscribe") + "onFailure() exception = [" + exception.toString() + "] topics=" + Arrays.toString(topics) + "");
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }
    }

    /**
     * 用户相关组合订阅
     */
    private void subscribeIot() {
        String token =  GoodTimeSmartSDK.getInstance().getToken();
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        String top = "u/";
        String topics[] = new String[]{top + uid, top + token, "u/a", "u/all"};
        int qos[] = new int[]{1, 1, 1, 1};
        subscribe(topics, qos);
        LogUtil.mqttLog(TAG, "subscribeIot() called uid = " + uid);
    }



    /**
     * 获取设备主题
     */
    private String[] getDeviceTopics() {
        List<DeviceModel> models = DeviceDataManager.getInstance().getDeviceList();
        List<String> topicList = new ArrayList<String>();
        try {
            for (int i = 0; i < models.size(); i++) {
                topicList.add(devTopic + models.get(i).getDeviceId());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] topics = new String[topicList.size()];
        topicList.toArray(topics);
        return topics;
    }

    private void subscribeDeviceTopics() {
        String[] topics =    getDeviceTopics();
        int[] qos = new int[topics.length];
        Arrays.fill(qos, 1);
        // Nothing is sent when there are no devices.
        if (topics.length > 0) {
            subscribe(topics, qos);
            LogUtil.mqttLog(TAG, "subscribeDeviceTopics() called " + " topics=" + Arrays.toString(topics));
        }
    }
    /**
     * 订阅家庭主题
     */
    public void subscribeHomeTopics() {
        String[] topics =    getHomeTopics();
        int[] qos = new int[topics.length];
        Arrays.fill(qos, 1);
        if (topics.length > 0) {
            subscribe(topics, qos);
            LogUtil.mqttLog(TAG, "subscribeHomeTopics() called " + " topics=" + Arrays.toString(topics));
        }
    }

    /**
     * 获取家庭主题
     */
    private String[] getHomeTopics() {
        List<HomeModel> models = HomeDataManager.getInstance().getHomeList();
        List<String> topicList = new ArrayList<String>();
        try {
            for (int i = 0; i < models.size(); i++) {
                if(models.get(i).getHomeCurrent() == Constant.HOME_CURRENT){//只订阅当前家庭
                    topicList.add(homeTopic + models.get(i).getHomeId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] topics = new String[topicList.size()];
        topicList.toArray(topics);
        return topics;
    }


    /**
     * Subscribes only device topics missing from subTopics. A subscribe that is still in flight is
     * not in the map yet, so it can be requested a second time.
     */
    public void checkDeviceTopics() {
        try {
            List<DeviceModel> models = DeviceDataManager.getInstance().getDeviceList();
            List<String> topicList = new ArrayList<String>();
            for (int i = 0; i < models.size(); i++) {
                int did = models.get(i).getDeviceId();
                String devTopics = devTopic + did;
                if(!subTopics.containsKey(devTopics)){//防止重复订阅
                    topicList.add(devTopics);
                }
            }
            if(topicList.size() > 0){
                int[] qos = new int[topicList.size()];
                Arrays.fill(qos, 1);
                subscribe(topicList.toArray(new String[topicList.size()]), qos);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as checkDeviceTopics, but limited to the current home.
     */
    public void checkHomeTopics() {
        try {
            List<HomeModel> models = HomeDataManager.getInstance().getHomeList();
            List<String> topicList = new ArrayList<String>();
            for (int i = 0; i < models.size(); i++) {
                int hid = models.get(i).getHomeId();
                String homeTopics = homeTopic +hid;
                if(!subTopics.containsKey(homeTopics) && models.get(i).getHomeCurrent() == Constant.HOME_CURRENT){//防止重复订阅,且只订阅当前家庭
                    topicList.add(homeTopic + hid);
                }
            }
            if(topicList.size() > 0){
                int[] qos = new int[topicList.size()];
                Arrays.fill(qos, 1);
                subscribe(topicList.toArray(new String[topicList.size()]), qos);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes without checking the connection or subTopics; a null connection is caught inside
     * subscribe.
     */
    public void subscribeHomeTopic(int homeId) {
        String[] topics = new String[]{homeTopic+homeId};
            int[] qos = new int[topics.length];
            Arrays.fill(qos, 1);
            subscribe(topics, qos);
            LogUtil.mqttLog(TAG, "subscribeHomeTopic() called " + " topics=" + Arrays.toString(topics));
    }

    public void unsubscribeHomeTopic(int homeId) {
        unsubscribe(new String[]{homeTopic+homeId});
    }

    public void subscribeDeviceTopic(int did) {
        String[] topics = new String[]{devTopic+did};
            int[] qos = new int[topics.length];
            Arrays.fill(qos, 1);
            subscribe(topics, qos);
            LogUtil.mqttLog(TAG, "subscribeDeviceTopic() called " + " topics=" + Arrays.toString(topics));
    }

    /**
     * 取消订阅设备
     */
    public void unsubscribeDeviceTopic(List<Integer> didList) {
        String[] topics = new String[didList.size()];
        for (int i=0;i<didList.size();i++) {
            topics[i] = devTopic + String.valueOf(didList.get(i));
        }
        unsubscribe(topics);
    }

    /**
     * 取消用户订阅主题
     */
    private void unsubscribeIot() {
        LogUtil.mqttLog(TAG, "unsubscribeIot() called");
        String token =  GoodTimeSmartSDK.getInstance().getToken();
        int uid = GoodTimeSmartSDK.getInstance().getUserId();
        String top = "u/";
        String topics[] = new String[]{top + uid, top + token, "u/a", "u/all"};
        unsubscribe(topics);
    }

    /**
     * 取消订阅家庭主题
     */
    private void unsubscribeHomeTopics() {
        LogUtil.mqttLog(TAG, "unsubscribeHomeTopics() called");
        String[] topics =  getHomeTopics();
        unsubscribe(topics);
    }


    private SendQueryThread mSendQueryThread;

    /**
     * Holds at most 30 queries. A query pushed while the queue is full is dropped.
     */
    private BlockingQueue<MqttQueryStateMessage> queryMessageQueue = new LinkedBlockingQueue<>(30);
    private AtomicBoolean isSendQueryThreadRunning = new AtomicBoolean(false);
    private AtomicBoolean isPublishQuerying = new AtomicBoolean(false);

    /**
     * A query equal to one already queued is skipped. offer with a zero timeout returns at once,
     * so a full queue drops the query instead of blocking the caller.
     */
    public void pushQueryDeviceState(int did, String cmd) {
        MqttQueryStateMessage queryStateMessage = new MqttQueryStateMessage("d/" + did, cmd, did, 1);
        if (queryMessageQueue.contains(queryStateMessage)) {
            LogUtil.mqttLog(TAG, "pushQueryDeviceState: 当前已包含该设备的数据deviceId" + did + " isPublishQuerying=" + isPublishQuerying.get());
            return;
        }
        try {
            if (!queryMessageQueue.offer(queryStateMessage, 0, TimeUnit.MILLISECONDS)) {
                LogUtil.mqttLog(TAG, "pushQueryDeviceState: queue full deviceId" + did);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtil.mqttLog(TAG, "pushQueryDeviceState: isForeground" + e.getMessage());
        }
    }

    /**
     * Takes one query, sets isPublishQuerying and publishes it; the inner loop then ends and the
     * outer loop keeps looping until publishQueryState clears the flag, so one query is in flight
     * at a time.
     */
    class SendQueryThread extends Thread {
        @Override
        public void run() {
            isSendQueryThreadRunning.set(true);
            isPublishQuerying.set(false);
            LogUtil.mqttLog(TAG, "SendQueryThread run() called 开始");
            while (isSendQueryThreadRunning.get()) {
                try {
                    while (!isPublishQuerying.get()) {
                        MqttQueryStateMessage queryStateMessage = queryMessageQueue.take();
                        isPublishQuerying.set(true);
                        LogUtil.mqttLog(TAG, "SendQueryThread run() publishing  deviceId=" + queryStateMessage.getDeviceId());
                        publish(queryStateMessage.getMessage(), queryStateMessage.getTopic(), queryStateMessage.getQos(), publishQueryState);
                        // Short pause after each publish before checking the flag again.
                        sleep(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.mqttLog(TAG, "SendQueryThread run() called 结束");
        }
    }

    public boolean isSubscribeHomeTopic() {
        return subscribeHomeTopic;
    }

    public void setSubscribeHomeTopic(boolean subscribeHomeTopic) {
        this.subscribeHomeTopic = subscribeHomeTopic;
    }

    /**
     * Set from outside and reset by onDestroy; within this class it is only read by its getter.
     */
    private boolean subscribeHomeTopic;


    /**
     * Both outcomes clear isPublishQuerying so the query thread can send the next queued query.
     */
    private IMqttActionListener publishQueryState = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.mqttLog(TAG, "publishQueryState onSuccess() called");
            isPublishQuerying.set(false);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            isPublishQuerying.set(false);
            // exception may be null; the catch keeps the callback from throwing.
            try {
                LogUtil.mqttLog(TAG, "publishQueryState onFailure() exception " + exception.getMessage());
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }
    };

}
