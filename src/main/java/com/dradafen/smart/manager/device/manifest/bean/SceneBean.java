package com.dradafen.smart.manager.device.manifest.bean;

public class SceneBean implements java.io.Serializable {
}
