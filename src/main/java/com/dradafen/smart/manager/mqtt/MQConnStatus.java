package com.dradafen.smart.manager.mqtt;

public enum MQConnStatus {
}
