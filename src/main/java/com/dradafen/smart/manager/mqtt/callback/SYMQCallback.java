/*
 * Receives Paho events for one MQTT connection, tagged with the reset index current when it was
 * created. On connection loss it notifies listeners. It then either falls back from the edge
 * server to the stored cloud configuration or asks MQTTManager to retry. Incoming messages are
 * handed to ParseManager together with their topic.
 */
package com.dradafen.smart.manager.mqtt.callback;

import android.content.Context;
import android.text.TextUtils;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.model.Key;
import com.dradafen.smart.manager.mqtt.MQConnStatus;
import com.dradafen.smart.manager.mqtt.MQTTManager;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class SYMQCallback implements MqttCallbackExtended {
    private static final String TAG = "SYMQCallback";
    private Context mContext;
    private MQTTManager mMQTTManager;
    /**
     * Set from the SDK's MQTT reset index when this callback was built, and compared with the live
     * index to spot callbacks from connections that have since been replaced.
     */
    private int mCallIndex;

    public SYMQCallback(Context context, MQTTManager MQTTManager, int callIndex) {
        mContext = context;
        mMQTTManager = MQTTManager;
        mCallIndex = callIndex;
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
    }

    @Override
    public void connectionLost(Throwable cause) {
        LogUtil.mqttLog(TAG, "connectionLost callIndex = " + mCallIndex + " mqCall = "+ GoodTimeSmartSDK.getInstance().getMqttResetIndex());
        // 只处理当前这次连接的回调
        if (mCallIndex != GoodTimeSmartSDK.getInstance().getMqttResetIndex()) {
            return;
        }
        int serverType = GoodTimeSmartSDK.getInstance().getMqttServerType();
        ListenerManager.getInstance().onMQTTDisconnect(serverType);
        boolean isEdgeFlagSwitch = (boolean) SPUtil.get("data_edge_flag_switch", false);
        if (!isEdgeFlagSwitch && serverType == GoodTimeSmartSDK.MQTT_SERVER_TYPE_EDGE) {
        //非边缘端时切换到类型0的线路并重置MQTT
            String mqttInfoJson = (String) SPUtil.get(Key.getMqttInfoForType(GoodTimeSmartSDK.MQTT_SERVER_TYPE_CLOUD), "");
            // If no cloud configuration was stored, nothing is reset and the lost edge connection
            // is left as it is.
            if (!TextUtils.isEmpty(mqttInfoJson)) {
                MqttInfo mqttInfo = GsonUtils.getGson().fromJson(mqttInfoJson, MqttInfo.class);
                GoodTimeSmartSDK.getInstance().resetUserMqttInfo(mqttInfo);
                SYSdk.getResourceManager().resetMQTT();
            }
        } else {
            //如果是在正在连接中，那么重连
            if (mMQTTManager.isConnecting().get()) {
                mMQTTManager.getConnection().setConnectStatus(MQConnStatus.DISCONNECTED);
                mMQTTManager.isWaitingConnecting().set(false);
                mMQTTManager.retryConnect();
            }
        }
        if (cause == null) {
            LogUtil.mqttLog("GoodtimeMqttCallback", "connectionLost");
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // Each message is passed on with its topic, and no filtering by topic happens here.
        ParseManager.getInstance().parseOnThread(message, topic);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LogUtil.i(TAG, "deliveryComplete");
    }

}
