/*
 * Holds one smart device's record as a LitePal-persisted entity, filled from one of four sources:
 * an add-device list entry, a scan result, a scan result plus Wi-Fi credentials for local
 * provisioning, or a server DeviceData reply. The toDeviceModel overloads write into this object
 * and return it, and the toAddModel variants turn it back into a DeviceAddNew request. Boxed
 * fields stay null until set, and their getters report 0 (or ROLE_ADMIN for the role). The is*
 * queries derive the device kind from the product id's wireless type, and the support* queries
 * read capabilities from bits of attribute. Online state combines three separate status fields,
 * and equals and hashCode use the device id alone.
 */
package com.dradafen.smart.manager.model;

import android.text.TextUtils;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.request.DeviceAdd;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.Constant;
import com.dradafen.smart.common.CopyBeanUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.MapUtils;
import com.dradafen.smart.manager.SendManager;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.PidManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.home.RoomDataManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * @Description 通用的设备实体类
 */
public class DeviceModel extends LitePalSupport implements Cloneable{
    private static final String TAG = "DeviceModel";
    public static final int ROLE_ADMIN = 1;     //管理员
    public static final int ROLE_SHARED = 2;    //共享者

    public static final int RELATION_TYPE_ADD = 1;              //本账号添加的设备
    public static final int RELATION_TYPE_SHARED = 2;           //分享的设备
    public static final int RELATION_TYPE_HOME_SHARED = 3;      //家庭分享 设备

    /**
     * Row key that LitePal assigns on save; it is separate from deviceId, which is what equals and
     * hashCode compare.
     */
    protected int id;
    /**
     * Boxed so that null can mean not yet set; the int getters below turn null into 0, so callers
     * can't tell a missing value from a real zero.
     */
    protected Integer userId;
    protected Integer roomId;
    private int shareInfoId;
    protected Integer homeId;
    /**
     * The only field equals and hashCode use; the server-data overload of toDeviceModel must set
     * it before its status check, which looks up the local copy by this id.
     */
    protected Integer deviceId;
    protected Long createTime;
    protected String roomName;
    protected String deviceMac;
    protected String deviceName;
    protected String deviceIcon;
    protected String deviceIp;
    /**
     * Locally provisioned devices get 0; toAddModel sends it only when non-null.
     */
    protected Integer classification;
    /**
     * Every device-kind query goes through PidManager's wireless type for this id, and
     * provisioning uses it to look up the product's display name.
     */
    protected String productId;
    protected Integer locaDid;
    /**
     * Up to two versions joined by a comma; the First and Second accessors split this string and
     * rebuild it.
     */
    protected String deviceVersion;
    protected String deviceWifiSSID;
    /**
     * Server-side status; one of the three status fields in which isOnline looks for the value 1.
     */
    protected Integer deviceStatus;
    /**
     * Read through getUserRole, where null counts as ROLE_ADMIN.
     */
    protected Integer userRole;
    protected Integer mainDeviceId;
    /**
     * Both toAddModel variants send this field, not deviceToken, as the request's token.
     */
    protected String deviceTokenList;
    protected String deviceToken;
    protected String devicePwd;

    protected Integer daily;
    /**
     * Only the provisioning overload of toDeviceModel sets this to true; null reads as false.
     */
    protected Boolean isLocalDevice;
    protected Boolean isIllegalDevice;
    /**
     * Local status; isOnline treats 1 here as online even when deviceStatus says otherwise.
     */
    protected int localStatus;

    private int sortNum;
    private int nudStatus;
    /**
     * Holds one of the RELATION_TYPE_ values; isDeviceShared and isSharedDevice test it.
     */
    private int relationType;
    /**
     * LitePal skips this field, so a record loaded from the database has attribute 0 and every
     * support* query returns false until the field is set again.
     */
    @Column(ignore = true)
    protected int attribute;
    private int unDefaultRoomSortNum;
    private String aligenieProductId;

    protected String deviceKey;
    private int regionCode;
    protected String systemVer;
    protected String bleMcuVersion;
    protected int bleAttribute;
    /**
     * Also left out of LitePal storage, so it comes back as false after a reload.
     */
    @Column(ignore = true)
    protected boolean needReconnectTcp;

    //边缘网关相关
    private int edgeId;
    /**
     * setEdgeIdAndStatus sets this to 1 or 9; isOnline treats 1 as online.
     */
    private int edgeStatus;
    private int mode;

    protected int orderNum;

    /**
     * Keeps insertion order, and toDeviceStateBean maps these string pairs onto a bean type. The
     * getter hands out the live map, so edits made by callers change this model, and the setter
     * swaps in the caller's map.
     */
    private LinkedHashMap<String, String> deviceAttrs = new LinkedHashMap<>();
    private Map<String, String> deviceProperty = new HashMap<>();


    /**
     * Copies the entry's MAC, name, product and ids; room, device id and classification come from
     * the arguments. It mutates this object and returns it, overwriting any earlier values of
     * these fields.
     */
    public DeviceModel toDeviceModel(DeviceAdd.AddDeviceDTOListBean devicesesBean, int classType, int roomId, int deviceId) {
        this.roomId = roomId;
        this.deviceId = deviceId;
        this.classification = classType;
        this.deviceMac = devicesesBean.getDeviceAddress();
        this.deviceName = devicesesBean.getName();
        this.productId = devicesesBean.getPid();
        this.locaDid = devicesesBean.getLocaDid();
        this.mainDeviceId = devicesesBean.getMainDeviceId();
        return this;
    }

    /**
     * Integer.parseInt throws NumberFormatException when the scanned id isn't a decimal integer;
     * roomId has already been changed by then.
     */
    public DeviceModel toDeviceModel(DeviceScanInfo device, int roomId, int classType) {
        this.roomId = roomId;
        this.deviceId = Integer.parseInt(device.getDeviceId());
        this.deviceMac = device.getDeviceMac();
        this.deviceName = device.getDeviceName();
        this.deviceVersion = device.getDeviceVersion();
        this.classification = classType;
        this.productId = device.getDeviceProduct();
        this.mainDeviceId = device.getMainDeviceId();
        this.attribute = device.getAttribute();
        return this;
    }

    /**
     * Prepares a locally provisioned device. Besides the scan data, it marks the device as local
     * and owned by this account (ROLE_ADMIN, RELATION_TYPE_ADD), stamps createTime with the
     * current time, and takes room, home and user ids from the SDK session. The Wi-Fi credentials
     * and token are kept for toAddModel.
     */
    public DeviceModel toDeviceModel(DeviceScanInfo deviceScanInfo, String wifiSsid, String wifiPwd, String token) {
        this.deviceId = Integer.parseInt(deviceScanInfo.getDeviceId());
        this.deviceMac = deviceScanInfo.getDeviceMac();
        this.deviceName = deviceScanInfo.getDeviceName();
        this.deviceVersion = deviceScanInfo.getDeviceVersion();
        this.productId = deviceScanInfo.getDeviceProduct();
        this.mainDeviceId = deviceScanInfo.getMainDeviceId();
        this.attribute = deviceScanInfo.getAttribute();
        this.deviceVersion = deviceScanInfo.getDeviceVersion();

        this.isLocalDevice = true;
        this.userRole = DeviceModel.ROLE_ADMIN;
        this.relationType = RELATION_TYPE_ADD;
        this.createTime = System.currentTimeMillis();
        this.classification = 0;
        this.roomId = GoodTimeSmartSDK.getInstance().getDefaultRoomId();
        this.homeId = GoodTimeSmartSDK.getInstance().getHomeId();
        this.userId = GoodTimeSmartSDK.getInstance().getUserId();

        this.deviceWifiSSID = wifiSsid;
        this.deviceTokenList = token;
        this.devicePwd = wifiPwd;
        // productId must already be assigned above. When the product is known, its display name
        // replaces the scanned name; otherwise the scanned name stays.
        ProductItemBean productItemBean = ProductDataManager.getInstance().getProductModel(productId);
        if (productItemBean != null) {
            deviceName = productItemBean.getProductShowName();
        }
        return this;
    }


    /**
     * Fills the model from a server reply. deviceId and productId are assigned before the status
     * block because getDeviceForId and isBleDevice read them.
     */
    public DeviceModel toDeviceModel(DeviceData deviceData) {
        this.userRole = deviceData.getRole();
        this.deviceName = deviceData.getRemarks();
        // A binding time of 0 means none, so createTime falls back to the device's own creation
        // time.
        this.createTime = deviceData.getBinDingTime() == 0 ? deviceData.getDeviceInfo().getCreateTime()
                : deviceData.getBinDingTime();
        this.deviceId = deviceData.getDeviceInfo().getDeviceId();
        this.deviceWifiSSID = deviceData.getDeviceInfo().getDeviceWifiSSID();
        this.deviceMac = deviceData.getDeviceInfo().getDeviceAddress();
        this.deviceVersion = deviceData.getDeviceInfo().getVersionInfo();
        this.roomId = deviceData.getRoomId();
        this.userId = deviceData.getDeviceInfo().getUserId();
        this.classification = deviceData.getDeviceInfo().getClassification();
        this.homeId = deviceData.getDeviceInfo().getHid();
        this.productId = deviceData.getDeviceInfo().getProductId();
        this.deviceIcon = deviceData.getDeviceIcon();
        this.locaDid = deviceData.getDeviceInfo().getLocaDid();
        this.mainDeviceId = deviceData.getDeviceInfo().getMainDeviceId();
        this.daily = deviceData.getDaily();
        this.shareInfoId = deviceData.getShareInfoId();
        this.nudStatus = deviceData.getNudStatus();
        this.relationType = deviceData.getRelationType();
        this.aligenieProductId = deviceData.getDeviceInfo().getAligenieProductId();
        this.sortNum = deviceData.getSortNum();
        this.attribute = deviceData.getDeviceInfo().getAttribute();
        this.bleMcuVersion = deviceData.getDeviceInfo().getBleMcuVersion();
        this.bleAttribute = deviceData.getDeviceInfo().getBleAttribute();
        this.systemVer = deviceData.getDeviceInfo().getSystemVer();
        this.obj = deviceData.getDeviceInfo().getObj();
        this.unDefaultRoomSortNum = deviceData.getUnDefaultRoomSortNum();
        this.mode = deviceData.getDeviceInfo().getMode();

        try {
            //本地记录在线而服务端返回离线时，主动查询一次设备状态
            DeviceModel localDevice = DeviceDataManager.getInstance().getDeviceForId(this.deviceId);
            // Only devices that are not BLE mesh and have a local copy get the re-check. For all
            // others, and whenever local and server status agree, the server status is copied
            // directly.
            if (localDevice != null && !isBleDevice()){
                if (localDevice.getDeviceStatus() == Constant.DEVICE_STATE_ONLINE && deviceData.getDeviceInfo().getDeviceStatus() == Constant.DEVICE_STATE_OFFLINE){
                    LogUtil.d(TAG, "toDeviceModel() called with: getStatus = [" + deviceData + "]");
                    // Whenever the callback runs, it updates deviceStatus on this object: retCode
                    // -1 gives 1, and any other code gives 9. Until then deviceStatus keeps the
                    // value it had before this call, which on a fresh model is null and so reads
                    // as 0.
                    SendManager.getInstance().getStatus(deviceId,1, new ParseManager.onMsgCallBack() {
                        @Override
                        public void callback(String msgContent, int retCode) {
                            if (retCode==-1){
                                deviceStatus = 1;
                            }else{
                                deviceStatus = 9;
                            }
                        }
                    });
                }else {
                    this.deviceStatus = deviceData.getDeviceInfo().getDeviceStatus();
                }
            }else {
                this.deviceStatus = deviceData.getDeviceInfo().getDeviceStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Builds the add request from this model. The local id, device key and classification are
     * passed to the request's setters only when they are non-null.
     */
    public DeviceAddNew toAddModel() {
        DeviceAddNew deviceAddNew = new DeviceAddNew();
        deviceAddNew.setDid(this.deviceId);
        deviceAddNew.setPid(this.productId);
        deviceAddNew.setDeviceName(this.deviceName);
        deviceAddNew.setDeviceAddress(this.deviceMac);
        deviceAddNew.setDeviceVersion(this.deviceVersion);
        deviceAddNew.setDeviceToken(this.deviceTokenList);
        deviceAddNew.setDevicePasswd(this.devicePwd);
        deviceAddNew.sethId(this.homeId);
        deviceAddNew.setRoomId(this.roomId);
        deviceAddNew.setDeviceWifiSSID(this.deviceWifiSSID);
        deviceAddNew.setMainDeviceId(this.mainDeviceId);
        if (this.locaDid != null){
            deviceAddNew.setLocaDid(this.locaDid);
        }
        if (this.deviceKey !=null){
            deviceAddNew.setDeviceKey(this.deviceKey);
        }
        if (this.classification!=null){
            deviceAddNew.setClassification(this.classification);
        }
        deviceAddNew.setDevicePasswd(this.devicePwd);
        return deviceAddNew;
    }

    /**
     * Works like toAddModel() and adds the MQTT credentials and timestamp. attribute is set on the
     * request only when it is non-zero.
     */
    public DeviceAddNew toAddModel(String mqttUserName, String mqttPassword, String time) {
        DeviceAddNew deviceAddNew = new DeviceAddNew();
        deviceAddNew.setDid(this.deviceId);
        deviceAddNew.setPid(this.productId);
        deviceAddNew.setDeviceName(this.deviceName);
        deviceAddNew.setDeviceAddress(this.deviceMac);
        deviceAddNew.setDeviceVersion(this.deviceVersion);
        deviceAddNew.setDeviceToken(this.deviceTokenList);
        deviceAddNew.setDevicePasswd(this.devicePwd);
        deviceAddNew.sethId(this.homeId);
        deviceAddNew.setRoomId(this.roomId);
        deviceAddNew.setDeviceWifiSSID(this.deviceWifiSSID);
        deviceAddNew.setMainDeviceId(this.getMainDeviceId());
        if (this.locaDid != null){
            deviceAddNew.setLocaDid(this.locaDid);
        }
        if (this.deviceKey !=null){
            deviceAddNew.setDeviceKey(this.deviceKey);
        }
        if (this.classification!=null){
            deviceAddNew.setClassification(this.classification);
        }
        if (this.attribute!=0){
            deviceAddNew.setAttribute(this.attribute);
        }
        deviceAddNew.setMqttUsername(mqttUserName);
        deviceAddNew.setMqttPassword(mqttPassword);
        deviceAddNew.setTimestamp(time);
        return deviceAddNew;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Looks up the name for roomId on every call and stores it, so a value given to setRoomName is
     * replaced by the next read.
     */
    public String getRoomName() {
        return roomName = RoomDataManager.getInstance().getRoomNameForId(roomId);
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId == null ? 0 : userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoomId() {
        return roomId == null ? 0 : roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getDeviceId() {
        return deviceId == null ? 0 : deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getClassification() {
        return classification == null ? 0 : classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Each is* device-kind query below calls this, so each one does a PidManager lookup by
     * productId.
     */
    public WirelessType getWirelessType(){
        return PidManager.getInstance().getWirelessType(productId);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getLocaDid() {
        return locaDid == null ? 0 : locaDid;
    }

    public void setLocaDid(int locaDid) {
        this.locaDid = locaDid;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * deviceVersion must be non-null. split drops trailing empty strings, so the array is empty
     * only when the string is all commas, and then the whole string is returned. Example: "1.2,
     * 3.4" gives "1.2".
     */
    public String getDeviceFirstVersion() {
        //版本号以逗号分隔
        String[] versions = deviceVersion.split(",");
        if (versions.length > 0) {
            return versions[0];
        } else {
            return deviceVersion;
        }
    }

    /**
     * Replaces the first part and keeps the second. Example: the current "1.0, 2.0" with argument
     * "1.1" gives "1.1,  2.0", because split keeps the leading space of " 2.0" and versionSplit
     * adds another; getDeviceSecondVersion trims it. With no second part, the argument replaces
     * the whole string, and any parts after the second are dropped.
     */
    public void setDeviceFirstVersion(String deviceVersion) {
        //版本号以逗号分隔
        String[] versions = this.deviceVersion.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        if (versions.length > 1) {
            stringBuilder.append(deviceVersion).append(versionSplit).append(versions[1]);
            this.deviceVersion = stringBuilder.toString();
        } else {
            this.deviceVersion = deviceVersion;
       }
    }

    /**
     * Returns "" when there is no second comma-separated part; otherwise returns that part
     * trimmed.
     */
    public String getDeviceSecondVersion() {
        //版本号以逗号分隔
        String[] versions = deviceVersion.split(",");
        if (versions.length > 1) {
           return versions[1].trim();
        }
        return "";
    }

    /**
     * Separator the two version setters put between the parts when they rejoin them.
     */
    String versionSplit = ", ";

    /**
     * Keeps the first part and replaces or appends the second. Example: "1.0" with "2.1" gives
     * "1.0, 2.1", and "1.0, 2.0" with "2.1" also gives "1.0, 2.1". Parts after the second are
     * dropped, and deviceVersion must be non-null.
     */
    public void setDeviceSecondVersion(String deviceVersion) {
        //版本号以逗号分隔
        String[] versions = this.deviceVersion.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        if (versions.length > 0) {
            stringBuilder.append(versions[0]);
        } else {
           stringBuilder.append(this.deviceVersion);
        }
        stringBuilder.append(versionSplit).append(deviceVersion);
        this.deviceVersion = stringBuilder.toString();
    }

    /**
     * Null or empty input is ignored, so a blank value can't erase a known version.
     */
    public void setDeviceVersion(String deviceVersion) {
        if (!TextUtils.isEmpty(deviceVersion)){
            this.deviceVersion = deviceVersion;
        }
    }

    public String getDeviceWifiSSID() {
        return deviceWifiSSID;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public int getHomeId() {
        return homeId == null ? 0 : homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    /**
     * Null reads as 0, which isOnline does not count as online.
     */
    public int getDeviceStatus() {
        return deviceStatus == null ? 0 : deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * A missing role counts as ROLE_ADMIN, so isAdmin returns true for a model whose role was
     * never set.
     */
    public int getUserRole() {
        return userRole == null ? ROLE_ADMIN : userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public int getMainDeviceId() {
        return mainDeviceId == null ? 0 : mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public String getDeviceTokenList() {
        return deviceTokenList;
    }

    public void setDeviceTokenList(String deviceTokenList) {
        this.deviceTokenList = deviceTokenList;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public boolean isLocalDevice() {
        return isLocalDevice == null ? false : isLocalDevice;
    }

    public void setLocalDevice(boolean localDevice) {
        isLocalDevice = localDevice;
    }

    public boolean isIllegalDevice() {
        return isIllegalDevice == null ? false : isIllegalDevice;
    }

    public void setIllegalDevice(boolean illegalDevice) {
        isIllegalDevice = illegalDevice;
    }

    /**
     * Returns 0 for null, although the setter accepts and stores null.
     */
    public Integer getDaily() {
        return this.daily == null ? 0 : daily;
    }

    public void setDaily(Integer daily) {
        this.daily = daily;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares deviceAttrs and deviceProperty with
     * this model. The fallbacks run only if that call throws. The first fallback copies fields
     * through CopyBeanUtil; if that also fails, only device id, MAC, product id, daily and name
     * are copied.
     */
    @Override
    public DeviceModel clone(){
        DeviceModel deviceModel = null;
        try{
            deviceModel = (DeviceModel)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
            //系统拷贝异常时使用工具拷贝
            deviceModel = new DeviceModel();
            try {
                CopyBeanUtil.copyFields(this,deviceModel,null);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtil.e(TAG, "clone--Copy 报错");
                deviceModel.setDeviceId(this.deviceId);
                deviceModel.setDeviceMac(this.deviceMac);
                deviceModel.setProductId(this.productId);
                deviceModel.setDaily(this.daily);
                deviceModel.setDeviceName(this.deviceName);
            }
        }
        return deviceModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceModel that = (DeviceModel) o;
        // Identity is deviceId alone. Two models of the same device with different names or
        // statuses are equal, a set keeps one entry per device, and two models with a null
        // deviceId are also equal.
        return Objects.equals(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return Objects.hash(deviceId);
    }

    public boolean isNeedReconnectTcp() {
        return needReconnectTcp;
    }

    public void setNeedReconnectTcp(boolean needReconnectTcp) {
        this.needReconnectTcp = needReconnectTcp;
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

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    /**
     * Both accessors log the value at debug level on every call.
     */
    public String getAligenieProductId() {
        LogUtil.d(TAG, "getAligenieProductId() called " + aligenieProductId);
        return aligenieProductId;
    }

    public void setAligenieProductId(String aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
        LogUtil.d(TAG, "setAligenieProductId() called " + this.aligenieProductId);
    }

    public LinkedHashMap<String, String> getDeviceAttrs() {
        return deviceAttrs;
    }

    public void setDeviceAttrs(LinkedHashMap<String, String> deviceAttrs) {
        this.deviceAttrs = deviceAttrs;
    }

    public Map<String, String> getDeviceProperty() {
        return deviceProperty;
    }

    public void setDeviceProperty(Map<String, String> deviceProperty) {
        this.deviceProperty = deviceProperty;
    }

    public String getBleMcuVersion() {
        return bleMcuVersion;
    }

    public void setBleMcuVersion(String bleMcuVersion) {
        if (!TextUtils.isEmpty(bleMcuVersion)){
            this.bleMcuVersion = bleMcuVersion;
        }
    }

    /**
     * Returns null when mapping fails, because the exception is only printed; callers must check
     * the result.
     */
    public <T> T toDeviceStateBean(Class<T> clazz){
        T bean = null;
        try{
            bean = MapUtils.map2Object(deviceAttrs, clazz);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Inserts a colon after every two characters. Example: "AABBCCDDEEFF" has length 12, so i runs
     * from 1 to 5 and inserts at 2, 5, 8, 11 and 14, each index counting the colons already added,
     * which gives "AA:BB:CC:DD:EE:FF". With an odd length, the last group keeps three characters.
     * deviceMac must be non-null.
     */
    public String getHandleDeviceMac(){
        StringBuffer stringBuffer = new StringBuffer(deviceMac);
        for (int i = 1; i < deviceMac.length()/2;i++){
            stringBuffer.insert(i*2+(i-1),":");
        }
        return stringBuffer.toString();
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

    /**
     * Splits BLE mesh devices by mainDeviceId: 0 is selected here and non-zero by
     * isGatewayBleDevice, while isBleDevice covers both.
     */
    public boolean isMeshDevice(){
        return getWirelessType() == WirelessType.BLE_MESH && getMainDeviceId() == 0;
    }

    public boolean isBleDevice(){
        return getWirelessType() == WirelessType.BLE_MESH;
    }

    /**
     * BLE_GETAWAY counts here and also in isGateway, so such a device is both a Wi-Fi device and a
     * gateway.
     */
    public boolean isWifiDevice(){
        return getWirelessType() == WirelessType.WIFI
                || getWirelessType() == WirelessType.BLE_GETAWAY
                || getWirelessType() == WirelessType.SERVICE;
    }

    public boolean isGateway(){
        return getWirelessType() == WirelessType.BLE_GETAWAY
                    || getWirelessType() == WirelessType.ZIGBEE_GATEWAY
                        || getWirelessType() == WirelessType.BLE_AND_ZIGBEE_GATEWAY;
    }

    public boolean isGatewayBleDevice(){
        return getWirelessType() == WirelessType.BLE_MESH && getMainDeviceId() != 0;
    }

    /**
     * Compares the main/sub type string from PidManager with one fixed code.
     */
    public boolean isEdgeDevice() {
        String title =  PidManager.getInstance().getMainTypeAndSubType(getProductId());
        return title.equals("110001");
    }
    /**
     * True when setEdgeId or setEdgeIdAndStatus has stored a non-zero id.
     */
    public boolean isEdgeInDevice() {
        return getEdgeId() != 0;
    }

    /**
     * Turns both ASCII and full-width commas into line breaks; null or empty input is returned as
     * it is.
     */
    public String getDeviceVersion1() {
        if (TextUtils.isEmpty(deviceVersion)){
            return deviceVersion;
        }
        return  deviceVersion.replace(",","\n").replace("，","\n");
    }

    public boolean isAdmin(){
        return getUserRole() == ROLE_ADMIN;
    }

    /**
     * Tests the relation type alone; the literal 2 equals RELATION_TYPE_SHARED.
     */
    public boolean isDeviceShared(){
        return this.relationType == 2;
    }

    public boolean isSharedDevice(){
        // The role is read through getUserRole, so a missing role counts as ROLE_ADMIN.
        // isDeviceShared checks the relation type alone.
        return getUserRole() == ROLE_SHARED && relationType == RELATION_TYPE_SHARED;
    }

    /**
     * The device is online when any one of local, server or edge status equals 1. Example:
     * deviceStatus 9 with localStatus 1 still returns true.
     */
    public boolean isOnline(){
        LogUtil.d(TAG, "isOnline() called did=[" + this.deviceId + "]"
                + " LocalStatus=[" + getLocalStatus() + "]"
                + " DeviceStatus=[" + getDeviceStatus() + "]"
                + " EdgeStatus=[" + getEdgeStatus() + "]");
        return (getLocalStatus() == 1) || (getDeviceStatus() == 1) || (getEdgeStatus() == 1);

    }

    /**
     * Reads bit 2 of attribute through BitUtil.get and returns true when it is 1; the binary
     * string is built only for logging.
     */
    public boolean supportSwitchServe() {
        String binString = Integer.toBinaryString(attribute);
        LogUtil.d(TAG, "supportHeart() called binaryString=" + binString);
        int heart = BitUtil.get(getAttribute(), 2);
        return heart == 1;
    }

    public boolean supportHeart() {
        String binString = Integer.toBinaryString(attribute);
        int heart = BitUtil.get(getAttribute(), 2);
        return heart == 1;
    }

    /**
     * Each support* query tests one bit of attribute through BitUtil.get: 3 here, then 5, 6, 7 and
     * 8 in the queries below.
     */
    public boolean supportGroup(){
        String binString = Integer.toBinaryString(attribute);
        LogUtil.d(TAG, "supportGroup() called binaryString=" + binString);
        int group = BitUtil.get(getAttribute(), 3);
        return group == 1;
    }

    public boolean supportBindWisdom(){
        String binString = Integer.toBinaryString(attribute);
        LogUtil.d(TAG, "supportBindWisdom() called binaryString=" + binString);
        int bindWisdom = BitUtil.get(getAttribute(), 5);
        return bindWisdom == 1;
    }

    public boolean supportSSL(){
        String binString = Integer.toBinaryString(attribute);
        LogUtil.d(TAG, "supportSSL() called binaryString=" + binString);
        int ssl = BitUtil.get(getAttribute(), 6);
        return ssl == 1;
    }

    public boolean supportBrandList(){
        String binString = Integer.toBinaryString(attribute);
        LogUtil.d(TAG, "supportBrandList() called binaryString=" + binString);
        int ssl = BitUtil.get(getAttribute(), 7);
        return ssl == 1;
    }

    /**
     * 是否支持智能延时
     */
    public boolean supportWisdomDelay() {
        String binString = Integer.toBinaryString(attribute);
        LogUtil.d(TAG, "supportWisdomDelay() called binaryString=" + binString);
        int wisdomDelay = BitUtil.get(getAttribute(), 8);
        return wisdomDelay == 1;
    }

    public String getObj(){
       return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public int getUnDefaultRoomSortNum() {
        return unDefaultRoomSortNum;
    }

    public void setUnDefaultRoomSortNum(int unDefaultRoomSortNum) {
        this.unDefaultRoomSortNum = unDefaultRoomSortNum;
    }

    private String obj;

    public int getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    /**
     * Derives edgeStatus from the id: non-zero gives 1, and zero gives 9. Example:
     * setEdgeIdAndStatus(5) makes isEdgeInDevice and isOnline true. setEdgeIdAndStatus(0) makes
     * isEdgeInDevice false and stops edge status from counting in isOnline.
     */
    public void setEdgeIdAndStatus(int edgeId) {
        this.edgeId = edgeId;
        this.edgeStatus = edgeId != 0 ? 1 : 9;
    }

    public int getEdgeStatus() {
        return edgeStatus;
    }

    public void setEdgeStatus(int edgeStatus) {
        this.edgeStatus = edgeStatus;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Lists most fields for logging; bleAttribute, bleMcuVersion, systemVer, edgeId, edgeStatus,
     * mode, obj, unDefaultRoomSortNum and deviceProperty are left out.
     */
    @Override
    public String toString() {
        return "DeviceModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", roomId=" + roomId +
                ", homeId=" + homeId +
                ", deviceId=" + deviceId +
                ", createTime=" + createTime +
                ", roomName='" + roomName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", classification=" + classification +
                ", productId='" + productId + '\'' +
                ", locaDid=" + locaDid +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceWifiSSID='" + deviceWifiSSID + '\'' +
                ", deviceStatus=" + deviceStatus +
                ", userRole=" + userRole +
                ", mainDeviceId=" + mainDeviceId +
                ", deviceTokenList='" + deviceTokenList + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", devicePwd='" + devicePwd + '\'' +
                ", isLocalDevice=" + isLocalDevice +
                ", isIllegalDevice=" + isIllegalDevice +
                ", daily=" + daily +
                ", localStatus=" + localStatus +
                ", deviceKey='" + deviceKey + '\'' +
                ", regionCode=" + regionCode +
                ", shareInfoId=" + shareInfoId +
                ", nudStatus=" + nudStatus +
                ", deviceAttrs=" + deviceAttrs +
                ", relationType=" + relationType +
                ", aligenieProductId='" + aligenieProductId + '\'' +
                ", sortNum=" + sortNum +
                ", orderNum=" + orderNum +
                ", needReconnectTcp=" + needReconnectTcp +
                ", attribute=" + attribute +
                '}';
    }
}
