package com.dradafen.smart.manager.mqtt;

/**
 * A state query waiting to be published to a device. Two queries are equal when they are for the
 * same device, so a device has at most one query waiting.
 */
public class MqttQueryStateMessage {
    private final String topic;
    private final String message;
    private final int deviceId;
    private final int qos;

    public MqttQueryStateMessage(String topic, String message, int deviceId, int qos) {
        this.topic = topic;
        this.message = message;
        this.deviceId = deviceId;
        this.qos = qos;
    }

    public String getTopic() {
        return topic;
    }

    public String getMessage() {
        return message;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getQos() {
        return qos;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MqttQueryStateMessage && ((MqttQueryStateMessage) o).deviceId == deviceId;
    }

    @Override
    public int hashCode() {
        return deviceId;
    }
}
