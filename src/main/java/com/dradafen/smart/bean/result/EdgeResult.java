/*
 * Carries a list of per-device connection records together with an edge device id. Through Gson's
 * SerializedName alternate, the list field reads JSON named either list or edgeDeviceInfoList, so
 * both payload shapes fill the same field.
 */
package com.dradafen.smart.bean.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeResult {
    int edgeDeviceId;
    /**
     * On writing, Gson uses the name list. On reading it also accepts the alternate, and if both
     * names appear the later one in the payload wins.
     */
    @SerializedName(value = "list", alternate = "edgeDeviceInfoList")
    List<EdgeDevice> list;

    /**
     * getDeviceList and getList are two accessor pairs over the same field, so a value set through
     * either is seen through both.
     */
    public List<EdgeDevice> getDeviceList() {
        return list;
    }

    public void setDeviceList(List<EdgeDevice> deviceList) {
        this.list = deviceList;
    }

    public List<EdgeDevice> getList() {
        return list;
    }

    public void setList(List<EdgeDevice> list) {
        this.list = list;
    }

    public int getEdgeDeviceId() {
        return edgeDeviceId;
    }

    public void setEdgeDeviceId(int edgeDeviceId) {
        this.edgeDeviceId = edgeDeviceId;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing EdgeResult. Its
     * edgeDeviceId is separate from the outer one and is never synced.
     */
    public class EdgeDevice {
        int connectType;
        int deviceId;
        int edgeDeviceId;
        int switchStatus;

        public int getConnectType() {
            return connectType;
        }

        public void setConnectType(int connectType) {
            this.connectType = connectType;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getEdgeDeviceId() {
            return edgeDeviceId;
        }

        public void setEdgeDeviceId(int edgeDeviceId) {
            this.edgeDeviceId = edgeDeviceId;
        }

        public int getSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(int switchStatus) {
            this.switchStatus = switchStatus;
        }
    }
}
