package com.dradafen.smart.manager.tcp;

/**
 * A TCP connection to one device on the local network; run() opens it and keeps it until closed.
 */
public interface ITCPClient extends Runnable {

    void send(String data);

    boolean isConnected();

    /**
     * True when the connection is down and should be opened again.
     */
    boolean isNeedToConnect();

    String getDeviceIp();

    void closeSelf();
}
