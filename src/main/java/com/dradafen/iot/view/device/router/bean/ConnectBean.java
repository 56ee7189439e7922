package com.dradafen.iot.view.device.router.bean;

public class ConnectBean {
}
