/*
 * Holds one device record. The outer class keeps per-device settings such as role, room, icon,
 * sort positions and remarks. The nested DeviceInfoBean, reached through getDeviceInfo, keeps the
 * device's own identity and state. Every member is a plain field whose getter and setter store and
 * return the value unchanged, with no checks or derived values. Unset int and long fields read as
 * 0 and unset String or object fields as null, so zero cannot be told apart from absent.
 * BindResult holds lists of DeviceInfoBean directly, without this outer wrapper.
 */
package com.dradafen.smart.bean.result;

public class DeviceData {


    private int daily;
    private int role;
    private String remarks;
    /**
     * Kept as long, unlike the int fields around it, so values above the int maximum of 2147483647
     * are stored without truncation.
     */
    private long binDingTime;
    private int roomId;
    private String deviceIcon;
    /**
     * Null until setDeviceInfo is called, so callers that reach device fields through
     * getDeviceInfo must check it first.
     */
    private DeviceInfoBean deviceInfo;
    private int shareInfoId;
    private int nudStatus;
    private int relationType;
    /**
     * sortNum and unDefaultRoomSortNum are separate positions; setting one leaves the other
     * untouched.
     */
    private int sortNum;
    /**
     * Stored as an opaque string; nothing in this class parses it.
     */
    private String attrs;
    private int unDefaultRoomSortNum;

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

    /**
     * Returns the stored reference itself, so changes made through it alter this record.
     */
    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Stores the reference as given, so later edits to that same bean object show up through
     * getDeviceInfo.
     */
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

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public int getUnDefaultRoomSortNum() {
        return unDefaultRoomSortNum;
    }

    public void setUnDefaultRoomSortNum(int unDefaultRoomSortNum) {
        this.unDefaultRoomSortNum = unDefaultRoomSortNum;
    }

    /**
     * Static nested, so it can be created and used without a DeviceData instance, which is how
     * BindResult holds it in a list of its own.
     */
    public static class DeviceInfoBean {


        /**
         * Kept apart from mainDeviceId, locaDid and hid below, which are independent fields that
         * the setters never link or sync.
         */
        private int deviceId;

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        private String deviceWifiSSID;
        private String deviceAddress;
        private String deviceName;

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

        private String versionInfo;
        /**
         * versionInfo, statusInfo and obj are held as raw strings; no parsing or format check
         * happens here.
         */
        private String statusInfo;
        private int deviceStatus;
        private int userId;
        /**
         * createTime and latelyLoginTime are long, so values above the int maximum fit without
         * overflow.
         */
        private long createTime;
        private long latelyLoginTime;
        private int classification;
        private int mainDeviceId;
        private int locaDid;
        private int hid;
        /**
         * productId and aligenieProductId are strings, unlike the numeric ids above, so leading
         * zeros or non-digit characters are kept as given.
         */
        private String productId;
        private String aligenieProductId;
        private int attribute;
        private String bleMcuVersion;
        private int bleAttribute;
        private String systemVer;
        private String obj;
        /**
         * An int rather than a boolean, so any integer is accepted; no mapping to true or false
         * happens here.
         */
        private int existGroup;
        private int mode;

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

        public String getAligenieProductId() {
            return aligenieProductId;
        }

        public void setAligenieProductId(String aligenieProductId) {
            this.aligenieProductId = aligenieProductId;
        }

        public int getAttribute() {
            return attribute;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public String getBleMcuVersion() {
            return bleMcuVersion;
        }

        public void setBleMcuVersion(String bleMcuVersion) {
            this.bleMcuVersion = bleMcuVersion;
        }

        public int getBleAttribute() {
            return bleAttribute;
        }

        public void setBleAttribute(int bleAttribute) {
            this.bleAttribute = bleAttribute;
        }

        public String getSystemVer() {
            return systemVer;
        }

        public void setSystemVer(String systemVer) {
            this.systemVer = systemVer;
        }

        public String getObj() {
            return obj;
        }

        public void setObj(String obj) {
            this.obj = obj;
        }

        public int getExistGroup() {
            return existGroup;
        }

        public void setExistGroup(int existGroup) {
            this.existGroup = existGroup;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
