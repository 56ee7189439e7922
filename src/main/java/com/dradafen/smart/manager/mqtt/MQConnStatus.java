package com.dradafen.smart.manager.mqtt;

/**
 * Connection state of an MQTT connection.
 */
public enum MQConnStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
