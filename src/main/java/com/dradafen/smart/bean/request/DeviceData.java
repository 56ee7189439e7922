/*
 * Holds one device as linked to a user. The outer class keeps data about the link itself: role,
 * remarks, binding time, room, icon, and share and relation values. The nested DeviceInfoBean
 * keeps data about the device: ids, name, Wi-Fi SSID, address, version, status and times. The
 * outer object points to one DeviceInfoBean through deviceInfo, which stays null until
 * setDeviceInfo is called. Every field has a plain getter and setter with no checks, and ints,
 * longs and references default to 0 and null.
 */
package com.dradafen.smart.bean.request;

public class DeviceData {



    private int daily;
    private int role;
    private String remarks;
    /**
     * A long, unlike the int fields around it, so values above 2147483647 fit.
     */
    private long binDingTime;

    private int roomId;
    private String deviceIcon;

    /**
     * This is the only link to the device details. Code that reads fields through getDeviceInfo
     * must handle null, because the value is null until the setter has run.
     */
    private DeviceInfoBean deviceInfo;
    private int shareInfoId;
    private int nudStatus;
    private int relationType;

    public int getDaily() {
        return daily;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public long getBinDingTime() {
        return binDingTime;
    }

    public void setBinDingTime(long binDingTime) {
        this.binDingTime = binDingTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getShareInfoId() {
        return shareInfoId;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    public int getNudStatus() {
        return nudStatus;
    }

    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    /**
     * Static nested, so it can be built and filled on its own and then attached with
     * setDeviceInfo.
     */
    public static class DeviceInfoBean {

        /**
         * deviceId here is an int, while productId further down is a String; this class never
         * compares or converts the two.
         */
        private int deviceId;
        /**
         * deviceWifiSSID, deviceAddress and the other text fields are stored exactly as passed,
         * with no trimming and no format check.
         */
        private String deviceWifiSSID;
        private String deviceAddress;
        private String deviceName;
        private String versionInfo;
        private String statusInfo;
        private int deviceStatus;
        private int userId;
        /**
         * createTime and latelyLoginTime are longs, like the outer binDingTime; the other numeric
         * fields in this bean are ints.
         */
        private long createTime;
        private long latelyLoginTime;
        private int classification;
        /**
         * mainDeviceId, locaDid and hid are plain ints with no link to other objects here. An
         * unset one reads as 0.
         */
        private int mainDeviceId;
        private int locaDid;
        private int hid;
        private String productId;

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceWifiSSID() {
            return deviceWifiSSID;
        }

        public void setDeviceWifiSSID(String deviceWifiSSID) {
            this.deviceWifiSSID = deviceWifiSSID;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getLatelyLoginTime() {
            return latelyLoginTime;
        }

        public void setLatelyLoginTime(long latelyLoginTime) {
            this.latelyLoginTime = latelyLoginTime;
        }

        public int getClassification() {
            return classification;
        }

        public void setClassification(int classification) {
            this.classification = classification;
        }

        public int getMainDeviceId() {
            return mainDeviceId;
        }

        public void setMainDeviceId(int mainDeviceId) {
            this.mainDeviceId = mainDeviceId;
        }

        public int getLocaDid() {
            return locaDid;
        }

        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
