/*
 * Holds one device found while scanning for setup. It may be a Wi-Fi access point (SSID and signal
 * level), a Bluetooth device with MAC, pid and did, a Sig Mesh device with a serial number, or an
 * abstract device. When an SSID follows the underscore-separated seven-field pattern, the pid,
 * short MAC and error code are parsed from its fields, and the leading brand name is turned into a
 * code through VendorManager. getScanResultUniqueFlag builds a key that matches repeated sightings
 * of one device, and compareTo orders results by sortNum, then pid. Instances pass between
 * components as Parcelables.
 */
package com.dradafen.iot.manager.scan;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.io.Serializable;

/**
 * WIFI 设备配网bean
 */
public class GTScanResult implements Parcelable, Serializable, Comparable<GTScanResult> {
    public String macAddress;
    public String ssid;
    public WirelessType wirelessType;
    public int level;
    private SigMeshDevice mSigMeshDevice;
    public String pid;
    public int did;
    private int sortNum;
    private ProductItemBean productItemBean;

    private AbstractDevice mAbstractDevice;

    public static final Creator<GTScanResult> CREATOR = new Creator<GTScanResult>() {
        @Override
        public GTScanResult createFromParcel(Parcel source) {
            return new GTScanResult(source);
        }

        @Override
        public GTScanResult[] newArray(int size) {
            return new GTScanResult[size];
        }
    };
    public static final String KEY = "GTScanResult";

    /**
     * With no MAC set, this falls back to the four-character MAC field inside the SSID, which is
     * "" for a non-matching SSID.
     */
    public String getMacAddress() {

        if (macAddress == null){
            return getShortMacInApSSID();
        }

        return macAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order. level, sortNum and
     * productItemBean are not written, so a parcelled copy has them at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mSigMeshDevice, 0);
        dest.writeString(this.pid);
        dest.writeString(this.ssid);
        dest.writeString(this.macAddress);
        // A null type is written as 0, which the reader turns back into null.
        dest.writeInt(this.wirelessType != null ? this.wirelessType.getIndex() : 0);
        dest.writeInt(this.did);
        dest.writeParcelable(this.mAbstractDevice, 1);
    }


    public GTScanResult() {
    }


    public GTScanResult(Parcel in) {
        this.mSigMeshDevice = in.readParcelable(getClass().getClassLoader());
        this.pid = in.readString();
        this.ssid = in.readString();
        this.macAddress = in.readString();
        int wirelessTypeOrdinal = in.readInt();
        this.wirelessType = wirelessTypeOrdinal == 0 ? null : WirelessType.getType(wirelessTypeOrdinal);
        this.did = in.readInt();
        this.mAbstractDevice = in.readParcelable(getClass().getClassLoader());


    }


    /**
     * Strips colons and keeps the last four characters, so "AA:BB:CC:DD:EE:FF" gives "EEFF".
     * Shorter values come back whole, a missing MAC falls back to the SSID field, and any
     * exception yields "".
     */
    public String getShortMacAddress() {
        try {
            if (macAddress == null){
                return getShortMacInApSSID();
            }

            String mac;
            if (mSigMeshDevice != null){
                mac = mSigMeshDevice.sn;
            }else {
                mac = macAddress;
            }

            LogUtil.d("GTScanResult","getShortMacAddress() called macAddress="  + macAddress + " mac="+ mac );


            String temp = macAddress.replace(":", "");
            int len = temp.length();
            if (len < 4) {
                return temp;
            }

            return temp.substring(len - 4, len);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Applies the same last-four rule to the Sig Mesh serial, and gives "" when there is no mesh
     * device or serial.
     */
    public String getShortSnAddress() {

        try {
            if (mSigMeshDevice == null || mSigMeshDevice.sn == null){
                return "";
            }

            String sn = mSigMeshDevice.sn.replace(":", "");
            int len = sn.length();
            if (len < 4) {
                return sn;
            }

            return sn.substring(len - 4, len);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取蓝牙设备的唯一值 防止设备成功添加前又被扫描到 这里扫描到后刷新同一数据
     *  先用did判断
     */
    public String getScanResultUniqueFlag(){
        // Key priority is as follows. Without a MAC the key is the pid plus the SSID's short MAC.
        // Otherwise a non-zero did is used, and failing that the MAC string itself.
        try{
            if(macAddress == null){ //非蓝牙的
                return getPid()+getShortMacInApSSID();
            }else if ( did !=0 ){
                return String.valueOf(did);
            }else {
                return macAddress;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only the type, SSID and signal level are taken, so the pid and short MAC are later derived
     * from the SSID.
     */
    public GTScanResult(ScanResult scanResult) {
        this.wirelessType = WirelessType.WIFI;
        this.ssid = scanResult.SSID;
        this.level = scanResult.level;
    }

    /**
     * Copies the identity fields and shares the device objects by reference. level, sortNum and
     * productItemBean are left at their defaults.
     */
    public GTScanResult(GTScanResult gtScanResult) {
        this.wirelessType = gtScanResult.wirelessType;
        this.macAddress = gtScanResult.macAddress;
        this.pid = gtScanResult.pid;
        this.did = gtScanResult.did;
        this.ssid = gtScanResult.ssid;
        this.mSigMeshDevice = gtScanResult.mSigMeshDevice;
        this.mAbstractDevice = gtScanResult.mAbstractDevice;

    }

    /**
     * Starts as BLE_MESH and adopts the type the SDK resource manager reports for the pid whenever
     * that type differs.
     */
    public GTScanResult(String devMac, String pid, int did) {
        this.wirelessType = WirelessType.BLE_MESH;
        this.macAddress = devMac;
        this.pid = pid;
        this.did = did;

        WirelessType tempType  = SYSdk.getResourceManager().getWirelessType(pid);
        if(tempType != WirelessType.BLE_MESH ){
            this.wirelessType = tempType;
        }
    }

    public GTScanResult(String macAddress, String pid, AbstractDevice abstractDevice) {
        this.macAddress = macAddress;
        this.pid = pid;
        this.mAbstractDevice = abstractDevice;
    }


    /**
     * Equality depends on wireless type, MAC and SSID only, so pid, did and the device objects are
     * ignored. hashCode mixes the same three fields, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GTScanResult that = (GTScanResult) o;

        if (wirelessType != that.wirelessType) return false;
        if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null)
            return false;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;
    }

    @Override
    public int hashCode() {
        int result = wirelessType != null ? wirelessType.hashCode() : 0;
        result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    public AbstractDevice getAbstractDevice() {
        return mAbstractDevice;
    }

    public void setAbstractDevice(AbstractDevice abstractDevice) {
        mAbstractDevice = abstractDevice;
    }

    /**
     * An explicit pid wins. Otherwise a matching SSID yields brand code + wireless id + category +
     * product type + product system, where field 5 supplies the system (first two characters) and
     * the wireless id (next two). For example, "LS_0A_1B2C_00_D4E5_020000_00" gives code("LS") +
     * "01" + "0A" + "1B2C" + "02", since the wireless id "00" is promoted to "01". A non-matching
     * SSID or a parse error gives "", so this never returns null.
     */
    public String getPid() {
        if (pid != null) return pid;
        String temPid = "";
        boolean matched = ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid);
        if (matched) {
            try {
                String[] wifiInfo = ssid.split("_");
                String BrandID = VendorManager.getInstance().getBrandCode(wifiInfo[0]);
                String deviceCategory = wifiInfo[1];
                String productType = wifiInfo[2];
                String productSys = wifiInfo[5].substring(0, 2);
                String wirelessTypeId = wifiInfo[5].substring(2, 4);
                wirelessTypeId = wirelessTypeId.equals("00")?"01":wirelessTypeId;
                temPid = BrandID + wirelessTypeId + deviceCategory + productType + productSys;
            } catch (Exception e) {
                e.printStackTrace();
                temPid = "";
            }

        }
        return temPid;
    }

    /**
     * Returns characters 6 to 13 of the pid, which with a four-character brand code are category,
     * product type and system ("0A1B2C02" in the getPid example). A pid shorter than 14 characters
     * throws inside, and is returned whole.
     */
    public String getShortPid() {
        String temPid = getPid();
        try {
            temPid = temPid.substring(6,14);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return temPid;
    }

    /**
     * 得到设备名字
     */
    public String getDeviceName() {
        // Needs both a derivable pid and a product bean set through setProductItemBean, and
        // otherwise returns "".
        if (TextUtils.isEmpty(getPid())){
            return "";
        }

        if (productItemBean == null){
            return "";
        }

        return productItemBean.getProductShowName();
    }

    /**
     * Returns field 4 of a matching SSID, "D4E5" in the getPid example. The result is "" when the
     * SSID does not match or no pid can be built from it.
     */
    public String getShortMacInApSSID(){
        String regex = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
        boolean matched = ScanWifiDeviceTask.match(regex, ssid);
        if (!matched) return "";

        if (TextUtils.isEmpty(getPid())) return "";

        String[] wifiInfo = ssid.split("_");

        return wifiInfo[4];
    }

    /**
     * A non-matching SSID reports 0, and a matching one defers to ScanWifiDeviceTask for its error
     * field.
     */
    public int getErrorCode(){
        String regex = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
        boolean matched = ScanWifiDeviceTask.match(regex, ssid);
        if (!matched) return 0;
        return ScanWifiDeviceTask.getErrorCodeInDeviceSSID(ssid);

    }


    /**
     * Replaces the last underscore field with "00", so "..._020000_07" becomes "..._020000_00". A
     * non-matching SSID gives "".
     */
    public String getNoErrorCodeSSID(){
        String regex = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
        boolean matched = ScanWifiDeviceTask.match(regex, ssid);
        if (!matched) return "";
        return ssid.substring(0, ssid.lastIndexOf("_")) + "_00";

    }

    public SigMeshDevice getSigMeshDevice() {
        return mSigMeshDevice;
    }

    public void setSigMeshDevice(SigMeshDevice sigMeshDevice) {
        mSigMeshDevice = sigMeshDevice;
    }

    @Override
    public String toString() {
        return "GTScanResult{" +
                "wirelessType=" + wirelessType +
                ", macAddress='" + macAddress + '\'' +
                ", ssid='" + ssid + '\'' +
                ", level=" + level +
                '}';
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Orders by ascending sortNum, with ties broken by pid ignoring case. Because getPid never
     * returns null, the tie-break always has strings to compare.
     */
    @Override
    public int compareTo(GTScanResult o) {
        if (this.getSortNum() > o.getSortNum()){
            return 1;
        }else if (this.getSortNum() < o.getSortNum()){
            return -1;
        } else {
            return this.getPid().compareToIgnoreCase(o.getPid());
        }
    }

    public ProductItemBean getProductItemBean() {
        return productItemBean;
    }

    public void setProductItemBean(ProductItemBean productItemBean) {
        this.productItemBean = productItemBean;
    }
}
