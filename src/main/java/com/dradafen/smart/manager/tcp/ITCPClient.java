package com.dradafen.smart.manager.tcp;

public interface ITCPClient {
}
