package com.dradafen.smart.manager.device.auto;

public class BaseCmdModel implements java.io.Serializable {
}
