package com.dradafen.iot.view.auto.execute.bean;

public class ExecuteDevice {
}
