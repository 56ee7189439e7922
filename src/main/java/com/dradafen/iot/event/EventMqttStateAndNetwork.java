/*
 * Event subclass for the network becoming connected, becoming disconnected or changing type (80001
 * to 80003), and for MQTT connecting (80004) or disconnecting.
 */
package com.dradafen.iot.event;

/**
 * mqtt状态
 */
public class EventMqttStateAndNetwork extends BzBaseEvent {
    /**
     * 网络修改为连接
     * 需刷新设备
     */
    public static final int NETWORK_CONNECTED = 1000 * 80 + 1;

    /**
     * 网络修改为未连接
     * 需显示当前网络不可用
     */
    public static final int NETWORK_DISCONNECT = 1000 * 80 + 2;

    /**
     * 网络类型改变
     * 需刷新设备
     */
    public static final int NETWORK_CHANGED = 1000 * 80 + 3;
    /**
     * mqtt连接
     * 断网恢复后 更新数据
     */
    public static final int MQTT_CONNECTED = 1000 * 80 + 4;

    /**
     * 8005 is not on the 1000 * 80 + n run, so it cannot clash with the 80001 to 80004 codes
     * above.
     */
    public static final int MQTT_DISCONNECT = 8005;


    public EventMqttStateAndNetwork() {
        super();
    }

    public EventMqttStateAndNetwork(int what) {
        super(what);
    }

    public EventMqttStateAndNetwork(int what, String hint) {
        super(what, hint);
    }
}
