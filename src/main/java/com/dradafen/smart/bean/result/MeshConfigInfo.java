/*
 * Holds a list of per-device configuration entries. Each entry pairs a device address, a numeric
 * did and a pid string with three vendor credential strings, a locaDid number and a cpsData
 * string. The outer class only wraps the list; the nested entry class stores the values and
 * formats them as text.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class MeshConfigInfo {




    /**
     * deviceAddress : 0VV21128
     * did : 55
     * pid : B44174EB4C226FB5EB1EB1102E33347F
     * aligenieProductId : YOUR_ALIGENIE_PRODUCT_ID
     * aligenieSecret : YOUR_ALIGENIE_SECRET
     * aligenieAuthValue : YOUR_ALIGENIE_AUTH_VALUE
     */

    private List<Aligenie> deviceInfoList;

    /**
     * Returns the stored list reference, which is null until setDeviceInfoList runs.
     */
    public List<Aligenie> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<Aligenie> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    /**
     * Static nested, so entries can be created without a MeshConfigInfo instance.
     */
    public static class Aligenie {
        private String deviceAddress;
        private int did;
        private String pid;
        private String aligenieProductId;
        private String aligenieSecret;
        private String aligenieAuthValue;
        /**
         * Named locaDid; it has one getter and two setters, setLocaDId and setLocaDid, and both
         * write this same field.
         */
        private int locaDid;
        private String cpsData;

        public String getAligenieAuthValue() {
            return aligenieAuthValue;
        }

        public void setAligenieAuthValue(String aligenieAuthValue) {
            this.aligenieAuthValue = aligenieAuthValue;
        }

        public String getAligenieProductId() {
            return aligenieProductId;
        }

        public void setAligenieProductId(String aligenieProductId) {
            this.aligenieProductId = aligenieProductId;
        }

        public String getAligenieSecret() {
            return aligenieSecret;
        }

        public void setAligenieSecret(String aligenieSecret) {
            this.aligenieSecret = aligenieSecret;
        }

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public int getLocaDid() {
            return locaDid;
        }

        public void setLocaDId(int locaDId) {
            this.locaDid = locaDId;
        }

        public String getCpsData() {
            return cpsData;
        }

        public void setCpsData(String cpsData) {
            this.cpsData = cpsData;
        }

        @Override
        public String toString() {
            // Builds one line from the three credential strings, did, deviceAddress, pid and
            // locaDid, with locaDid printed under the label localDId; cpsData is left out. Null
            // strings print as null inside the quotes.
            return "Aligenie{" +
                    "aligenieAuthValue='" + aligenieAuthValue + '\'' +
                    ", aligenieProductId='" + aligenieProductId + '\'' +
                    ", aligenieSecret='" + aligenieSecret + '\'' +
                    ", did=" + did +
                    ", deviceAddress='" + deviceAddress + '\'' +
                    ", pid='" + pid + '\'' +
                    ", localDId=" + locaDid +
                    '}';
        }

        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }
    }
}
