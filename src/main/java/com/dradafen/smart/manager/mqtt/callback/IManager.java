package com.dradafen.smart.manager.mqtt.callback;

/**
 * MQTT connection control; setCallback returns an IManager, so calls can be chained.
 */
public interface IManager {
    /**
     * 关闭MQTT连接
     */
    void close();

    /***
     * 连接到MQTT
     */
    void connect();

    /**
     * 是否连接了MQTT
     * @return ：true ： 连接；
     *          false：未连接
     */
    boolean isRealConnect();

    /**
     * 马上订阅当前配置的主题
     * @param topic ：要订阅的主题
     *
     */
    void subscribe(String topic);

    /**
     * 设置MQTT通讯结果的回调接口
     */
    IManager setCallback(IMqttCallback callback);
}
