package com.dradafen.smart.bean;

/**
 * An MQTT broker: address, port, account, and which server it is (cloud or edge gateway).
 */
public class MqttInfo {
    private String addr;
    private String port;
    private String username;
    private String password;
    private int type;
    private int serverType;
    private int edgeId;
    private boolean edgeConnect;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public int getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    public boolean isEdgeConnect() {
        return edgeConnect;
    }

    public void setEdgeConnect(boolean edgeConnect) {
        this.edgeConnect = edgeConnect;
    }

    /**
     * The broker URI. An addr that already holds a scheme ("tcp://host:1883") is the URI itself;
     * otherwise it is built from addr and port, with ssl:// for port 8883, the port MQTTManager
     * connects over TLS.
     */
    public String getUrl() {
        if (addr != null && addr.contains("://")) {
            return addr;
        }
        return ("8883".equals(port) ? "ssl://" : "tcp://") + addr + ":" + port;
    }

    /**
     * True when a device can be given this broker: addr, port, username and password are all set.
     */
    public boolean check() {
        return !isEmpty(addr) && !isEmpty(port) && !isEmpty(username) && !isEmpty(password);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    @Override
    public String toString() {
        return "MqttInfo{" +
                "addr='" + addr + '\'' +
                ", port='" + port + '\'' +
                ", username='" + username + '\'' +
                ", type=" + type +
                ", serverType=" + serverType +
                ", edgeId=" + edgeId +
                ", edgeConnect=" + edgeConnect +
                '}';
    }
}
