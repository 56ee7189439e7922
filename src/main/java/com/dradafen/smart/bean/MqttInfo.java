package com.dradafen.smart.bean;

public class MqttInfo {
}
