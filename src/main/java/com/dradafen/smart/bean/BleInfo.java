package com.dradafen.smart.bean;

import java.util.List;

/**
 * The devices a gateway found in a BLE scan; ble is null until set.
 */
public class BleInfo {
    private List<BleBean> ble;

    public List<BleBean> getBle() {
        return ble;
    }

    public static class BleBean {
        private String did;
        private String pid;
        private String mac;
        private String localId;

        public String getDid() {
            return did;
        }

        public String getPid() {
            return pid;
        }

        public String getMac() {
            return mac;
        }

        public String getLocalId() {
            return localId;
        }
    }
}
