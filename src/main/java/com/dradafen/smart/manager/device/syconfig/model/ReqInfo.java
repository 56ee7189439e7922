package com.dradafen.smart.manager.device.syconfig.model;

public class ReqInfo {
}
