package com.dradafen.iot.view.device.lock.bean;

public class LockUserBean {
}
