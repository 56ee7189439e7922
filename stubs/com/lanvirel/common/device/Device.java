// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): a device as the SDK describes it (address, model, connection, ownership,
// state, extra attributes).
package com.lanvirel.common.device;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Device implements Serializable {
    public enum Ownership {
        NOONES,
        MINE,
        OTHERS
    }

    private String deviceId;
    private String address;
    private String deviceModel;
    private ConnectionInfo connectionInfo;
    private ConnectionType connectionType;
    private Ownership ownership;
    private boolean online;
    private final HashMap<String, Object> extra = new HashMap<>();

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void setConnectionInfo(ConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setOwnership(Ownership ownership) {
        this.ownership = ownership;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
