/*
 * Declares the callbacks an IManager reports to after setCallback(): subscription success or
 * failure per topic, and connection success or failure.
 */
package com.dradafen.smart.manager.mqtt.callback;

public interface IMqttCallback {
    /**
     * 订阅成功的回调接口
     */
    void onSubscribeSuccess(String topic);

    /**
     * 订阅失败的回调接口
     */
    void onSubscribeError(String topic, int qos, String error);

    /**
     * 连接成功的回调接口
     */
    void onConnectSuccess();

    /**
     * 连接失败的回调接口
     */
    void onConnectError(int code, String data);
}
