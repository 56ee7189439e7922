/*
 * Holds the pieces of one MQTT connection: the Paho Android client, the context, connect options,
 * client handle and id, broker host and port, and a connection status. Every field except the
 * status is set through the constructor, and any field can be replaced by its setter and read back
 * unchanged. The only derived value is isConnected.
 */
package com.dradafen.smart.manager.mqtt;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MQConnection {

    private MqttAndroidClient mClient; // mqtt client

    private Context mContext;

    private MqttConnectOptions mMqttConnectOptions;

    /**
     * Null until a status is set, so a newly built connection reports not connected.
     */
    private MQConnStatus mMQConnStatus;

    private String mClientHandle;

    private String mClientId;

    private String host;

    private int port;


    /**
     * The status is not a constructor argument; call setConnectStatus or setMQConnStatus after
     * construction.
     */
    public MQConnection(MqttAndroidClient client, Context context,
                             MqttConnectOptions mqttConnectOptions,
                             String clientHandle, String clientId, String host, int port) {
        mClient = client;
        mContext = context;
        mMqttConnectOptions = mqttConnectOptions;
        mClientHandle = clientHandle;
        mClientId = clientId;
        this.host = host;
        this.port = port;
    }

    public boolean isConnected() {
        // True only for CONNECTED; any other status, including null, counts as not connected.
        return mMQConnStatus == MQConnStatus.CONNECTED;
    }

    public void setConnectStatus(MQConnStatus connectStatus) {
        // Writes the same field as setMQConnStatus, so either setter changes what isConnected
        // returns.
        this.mMQConnStatus = connectStatus;
    }

    public MqttAndroidClient getClient() {
        return mClient;
    }

    public void setClient(MqttAndroidClient client) {
        mClient = client;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public MqttConnectOptions getMqttConnectOptions() {
        return mMqttConnectOptions;
    }

    public void setMqttConnectOptions(MqttConnectOptions mqttConnectOptions) {
        mMqttConnectOptions = mqttConnectOptions;
    }

    public String getClientHandle() {
        return mClientHandle;
    }

    public void setClientHandle(String clientHandle) {
        mClientHandle = clientHandle;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public MQConnStatus getMQConnStatus() {
        return mMQConnStatus;
    }

    public void setMQConnStatus(MQConnStatus MQConnStatus) {
        this.mMQConnStatus = MQConnStatus;
    }
}
