package com.dradafen.smart.manager.device.manifest.bean;

public class WisdomActionBean implements java.io.Serializable {
}
