/*
 * Holds every input of an add-device flow, such as gateway id, product ids, router credentials,
 * scan results and serial data, and carries it between components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the same twenty fields in the same order, with booleans sent
 * as ints, and the CREATOR routes all unparcelling through that constructor. Instances come either
 * from the no-argument constructor plus setters, or from Builder, whose create() passes thirteen
 * values to the package-private constructor and then sets addMethod and isCableDevice.
 */
package com.dradafen.iot.view.addDevice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.telink.sig.mesh.ble.AdvertisingDevice;

public class AddDeviceParams implements Parcelable {
    public static final String TAG = "AddDeviceParams";
    /**
     * 插上电的设备，点击添加按钮，扫描 列出 蓝牙设备
     */
    public static int ADD_DEVICE_TYPE_SCAN = 1;

    /**
     * 点击设备列表的添加设备按钮
     */
    public static int ADD_DEVICE_TYPE_MENUAL = 2;

    public static int ADD_DEVICE_TYPE_QRCODE = 3;

    public static int ADD_WIFI_DEVICE_TYPE_MENUAL_AP = 4;



    /**
     * Required by Parcelable: Android uses it to rebuild instances and arrays from a parcel, and
     * each instance is rebuilt through the Parcel constructor below.
     */
    public static final Creator<AddDeviceParams> CREATOR = new Creator<AddDeviceParams>() {
        @Override
        public AddDeviceParams createFromParcel(Parcel in) {
            return new AddDeviceParams(in);
        }

        @Override
        public AddDeviceParams[] newArray(int size) {
            return new AddDeviceParams[size];
        }
    };

    public QRInfo getQRInfo() {
        return mQRInfo;
    }

    public void setQRInfo(QRInfo QRInfo) {
        mQRInfo = QRInfo;
    }

    private QRInfo mQRInfo;
    private int selectGatewayId;
    /**
     * gatewayConfigBleDevice and switchWifi start false; every boolean in this class crosses the
     * parcel as 1 or 0.
     */
    private boolean gatewayConfigBleDevice = false;
    private boolean switchWifi = false;
    private int addDeviceType;
    private int addDeviceWireless;
    private String mPid;
    /**
     * A single String, not a list; BatchGatewayAddBleDevice passes it as-is to the SDK as the
     * activation product list.
     */
    private String mPidList;
    private String mAliPidList;
    private String deviceAPSSID;
    private String routerSSID;
    private String routerPassword;
    /**
     * Protected rather than private, so subclasses can reach it directly as well as through the
     * getter.
     */
    protected GTScanResult gtScanResult;
    private AdvertisingDevice mAdvertisingDevice;
    /**
     * 序列号
     */
    private String mSerialNoStr;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 校验码
     */
    private String mSerialVeryCodeStr;

    /**
     * Leaves every field at its default: null references, 0 and false.
     */
    public AddDeviceParams() {
    }

    /**
     * 0=不支持ap配网，1=支持smartconfig配网，2=支持ap配网
     */
    private int supportAp;
    /**
     * 1=扫码添加,2=搜索,3=手动添加
     */
    private int addMethod;
    /**
     * 是否是有线设备
     */
    private boolean isCableDevice;

    public int getSelectGatewayId() {
        return selectGatewayId;
    }

    public void setSelectGatewayId(int selectGatewayId) {
        this.selectGatewayId = selectGatewayId;
    }

    /**
     * Must read in exactly the order writeToParcel writes; moving or adding a field on one side
     * only shifts every later value, for example a string read where an int was written.
     */
    protected AddDeviceParams(Parcel in) {
        // readSerializable needs QRInfo to be Serializable; a null written by writeSerializable
        // comes back as null.
        mQRInfo = (QRInfo) in.readSerializable();
        selectGatewayId = in.readInt();
        // Any value other than 1 reads as false.
        gatewayConfigBleDevice = in.readInt()==1;
        addDeviceType = in.readInt();
        addDeviceWireless = in.readInt();
        mPid = in.readString();
        mPidList = in.readString();
        mAliPidList = in.readString();
        deviceAPSSID = in.readString();
        routerSSID = in.readString();
        routerPassword = in.readString();
        // This class's loader is used to find the GTScanResult and AdvertisingDevice classes; a
        // null written by writeParcelable reads back as null.
        gtScanResult = in.readParcelable(getClass().getClassLoader());
        mAdvertisingDevice = in.readParcelable(getClass().getClassLoader());
        mSerialNoStr = in.readString();
        deviceType = in.readString();
        mSerialVeryCodeStr = in.readString();
        supportAp = in.readInt();
        addMethod = in.readInt();
        isCableDevice = in.readInt()==1;
        switchWifi = in.readInt()==1;
    }

    /**
     * 只是给Builder进行初始化的构造器，不要使用此构造器
     *
     * @param QRInfo
     * @param selectGatewayId
     * @param gatewayConfigBleDevice
     * @param addDeviceType
     * @param addDeviceWireless
     * @param pid
     * @param pidList
     * @param aliPidList
     * @param deviceAPSSID
     * @param routerSSID
     * @param routerPassword
     * @param gtScanResult
     * @param advertisingDevice
     */
    AddDeviceParams(QRInfo QRInfo, int selectGatewayId, boolean gatewayConfigBleDevice, int addDeviceType, int addDeviceWireless, String pid, String pidList, String aliPidList, String deviceAPSSID, String routerSSID, String routerPassword, GTScanResult gtScanResult, AdvertisingDevice advertisingDevice) {
        // Serial number, device type, verify code, supportAp, addMethod, isCableDevice and
        // switchWifi are not parameters and stay at their defaults here.
        mQRInfo = QRInfo;
        this.selectGatewayId = selectGatewayId;
        this.gatewayConfigBleDevice = gatewayConfigBleDevice;
        this.addDeviceType = addDeviceType;
        this.addDeviceWireless = addDeviceWireless;
        mPid = pid;
        mPidList = pidList;
        mAliPidList = aliPidList;
        this.deviceAPSSID = deviceAPSSID;
        this.routerSSID = routerSSID;
        this.routerPassword = routerPassword;
        this.gtScanResult = gtScanResult;
        this.mAdvertisingDevice = advertisingDevice;
    }

    public boolean isGatewayConfigBleDevice() {
        return gatewayConfigBleDevice;
    }

    public void setGatewayConfigBleDevice(boolean gatewayConfigBleDevice) {
        this.gatewayConfigBleDevice = gatewayConfigBleDevice;
    }


    /**
     * switchWifi has no Builder counterpart, so it is set only through this class's setter or read
     * back from a parcel.
     */
    public boolean isSwitchWifi() {
        return switchWifi;
    }

    public void setSwitchWifi(boolean switchWifi) {
        this.switchWifi = switchWifi;
    }

    public int getAddDeviceType() {
        return addDeviceType;
    }

    public void setAddDeviceType(int addDeviceType) {
        this.addDeviceType = addDeviceType;
    }

    public int getAddDeviceWireless() {
        return addDeviceWireless;
    }

    public void setAddDeviceWireless(int addDeviceWireless) {
        this.addDeviceWireless = addDeviceWireless;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    public String getPidList() {
        return mPidList;
    }

    public void setPidList(String pidList) {
        mPidList = pidList;
    }

    public String getAliPidList() {
        return mAliPidList;
    }

    public void setAliPidList(String aliPidList) {
        mAliPidList = aliPidList;
    }

    public String getDeviceAPSSID() {
        return deviceAPSSID;
    }

    public void setDeviceAPSSID(String deviceAPSSID) {
        this.deviceAPSSID = deviceAPSSID;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public void setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
    }

    public GTScanResult getGtScanResult() {
        return gtScanResult;
    }

    public void setGtScanResult(GTScanResult gtScanResult) {
        this.gtScanResult = gtScanResult;
    }

    public AdvertisingDevice getAdvertisingDevice() {
        return mAdvertisingDevice;
    }

    public void setAdvertisingDevice(AdvertisingDevice advertisingDevice) {
        mAdvertisingDevice = advertisingDevice;
    }

    public String getSerialNoStr() {
        return mSerialNoStr;
    }

    public void setSerialNoStr(String mSerialNoStr) {
        this.mSerialNoStr = mSerialNoStr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The verify code also has no Builder field and is set only here or from a parcel.
     */
    public String getSerialVeryCodeStr() {
        return mSerialVeryCodeStr;
    }

    public void setSerialVeryCodeStr(String mSerialVeryCodeStr) {
        this.mSerialVeryCodeStr = mSerialVeryCodeStr;
    }

    public int getSupportAp() {
        return supportAp;
    }

    public void setSupportAp(int supportAp) {
        this.supportAp = supportAp;
    }

    public int getAddMethod() {
        return addMethod;
    }

    public void setAddMethod(int addMethod) {
        this.addMethod = addMethod;
    }

    public boolean isCableDevice() {
        return isCableDevice;
    }

    public void setCableDevice(boolean cableDevice) {
        isCableDevice = cableDevice;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read contract of the Parcel constructor; both sides list twenty values
        // and must change together.
        dest.writeSerializable(mQRInfo);
        dest.writeInt(selectGatewayId);
        // true is written as 1 and false as 0, matching the ==1 test on read.
        dest.writeInt(gatewayConfigBleDevice?1:0);
        dest.writeInt(addDeviceType);
        dest.writeInt(addDeviceWireless);
        dest.writeString(mPid);
        dest.writeString(mPidList);
        dest.writeString(mAliPidList);
        dest.writeString(deviceAPSSID);
        dest.writeString(routerSSID);
        dest.writeString(routerPassword);
        // Nested parcelables are written with flags 0, so no special write behaviour is requested.
        dest.writeParcelable(gtScanResult, 0);
        dest.writeParcelable(mAdvertisingDevice, 0);
        dest.writeString(mSerialNoStr);
        dest.writeString(deviceType);
        dest.writeString(mSerialVeryCodeStr);
        dest.writeInt(supportAp);
        dest.writeInt(addMethod);
        dest.writeInt(isCableDevice?1:0);
        // switchWifi is written last and is also read last.
        dest.writeInt(switchWifi ?1:0);

    }

    /**
     * Collects values for create(); the thirteen chained setters return this so calls can be
     * joined in one expression.
     */
    public static class Builder {
        private QRInfo mQRInfo;
        private int selectGatewayId;
        private boolean gatewayConfigBleDevice = false;
        private int addDeviceType;
        private int addDeviceWireless;
        private String mPid;
        private String mPidList;
        private String mAliPidList;
        private String deviceAPSSID;
        private String routerSSID;
        private String routerPassword;
        protected GTScanResult gtScanResult;
        private AdvertisingDevice mAdvertisingDevice;

        /**
         * 序列号
         */
        private String mSerialNoStr;
        /**
         * 设备类型
         */
        private String deviceType;
        /**
         * 0=不支持ap配网，1=支持smartconfig配网，2=支持ap配网
         */
        private int supportAp;
        /**
         * 1=扫码添加,2=搜索,3=手动添加
         */
        private int addMethod;
        /**
         * 是否是有线设备
         */
        private boolean isCableDevice;

        public Builder() {
        }

        public Builder setQRInfo(QRInfo QRInfo) {
            this.mQRInfo = QRInfo;
            return this;
        }

        public Builder setAddDeviceType(int addDeviceType) {
            this.addDeviceType = addDeviceType;
            return this;
        }

        public Builder setAddDeviceWireless(int addDeviceWireless) {
            this.addDeviceWireless = addDeviceWireless;
            return this;
        }

        public Builder setPid(String pid) {
            mPid = pid;
            return this;
        }

        public Builder setPidList(String pidList) {
            mPidList = pidList;
            return this;
        }

        public Builder setAliPidList(String aliPidList) {
            mAliPidList = aliPidList;
            return this;
        }

        public Builder setDeviceAPSSID(String deviceAPSSID) {
            this.deviceAPSSID = deviceAPSSID;
            return this;
        }

        public Builder setRouterSSID(String routerSSID) {
            this.routerSSID = routerSSID;
            return this;
        }

        public Builder setRouterPassword(String routerPassword) {
            this.routerPassword = routerPassword;
            return this;
        }

        public Builder setGtScanResult(GTScanResult gtScanResult) {
            this.gtScanResult = gtScanResult;
            return this;
        }

        public Builder setAdvertisingDevice(AdvertisingDevice advertisingDevice) {
            this.mAdvertisingDevice = advertisingDevice;
            return this;
        }

        public Builder setSelectGatewayId(int selectGatewayId) {
            this.selectGatewayId = selectGatewayId;
            return this;
        }

        public Builder setGatewayConfigBleDevice(boolean gatewayConfigBleDevice) {
            this.gatewayConfigBleDevice = gatewayConfigBleDevice;
            return this;
        }

        /**
         * Builds a new instance from the current builder values on each call, so one builder can
         * produce several params objects.
         */
        public AddDeviceParams create() {
            AddDeviceParams addDeviceParams = new AddDeviceParams(mQRInfo, selectGatewayId, gatewayConfigBleDevice, addDeviceType, addDeviceWireless, mPid, mPidList, mAliPidList, deviceAPSSID, routerSSID, routerPassword, gtScanResult, mAdvertisingDevice);

            // addMethod and isCableDevice are set after construction because the constructor has
            // no parameters for them.
            addDeviceParams.setAddMethod(addMethod);
            addDeviceParams.setCableDevice(isCableDevice);

            return addDeviceParams;
        }

        public String getSerialNoStr() {
            return mSerialNoStr;
        }

        /**
         * The setters from here down return void, not Builder, so they cannot be chained after the
         * set calls above.
         */
        public void setSerialNoStr(String mSerialNoStr) {
            this.mSerialNoStr = mSerialNoStr;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public int getSupportAp() {
            return supportAp;
        }

        public void setSupportAp(int supportAp) {
            this.supportAp = supportAp;
        }

        public int getAddMethod() {
            return addMethod;
        }

        public void setAddMethod(int addMethod) {
            this.addMethod = addMethod;
        }

        public boolean isCableDevice() {
            return isCableDevice;
        }

        public void setCableDevice(boolean cableDevice) {
            isCableDevice = cableDevice;
        }
    }
}
