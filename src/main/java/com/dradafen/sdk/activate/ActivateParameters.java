/*
 * Holds the settings for one device provisioning run as named values in the key/value store
 * inherited from BaseParameter. Each setter writes one value under a private string key and
 * returns this, so calls can be chained. Each getter reads the same key back through a typed
 * helper such as getString, getInt, getLong or getBool; the numeric and boolean getters supply a
 * default for when nothing was stored. Callers fill an instance with setters and pass it to
 * IDeviceActivator.createActivator, whose side reads it back through the getters.
 */
package com.dradafen.sdk.activate;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

/**
 * Declares only static constants, so all per-instance state lives in the store from BaseParameter.
 */
public class ActivateParameters extends BaseParameter {

    /**
     * Each key names one slot in the store; a setter and its getter see the same value only
     * because they share one of these constants and agree on its value type.
     */
    private static final String ACTIVATE_WIFI_SSID = "ACTIVATE_WIFI_SSID";                     // 配网SSID
    private static final String ACTIVATE_WIFI_PWD = "ACTIVATE_WIFI_PWD";                       // wifi密码
    private static final String ACTIVATE_DEVICE_SSID = "ACTIVATE_DEVICE_SSID";                 // 设备SSID
    private static final String ACTIVATE_TIME_OUT = "ACTIVATE_TIME_OUT";                       // 配网超时时间
    private static final String ACTIVATE_TYPE = "ACTIVATE_TYPE";                               // 配网类型
    private static final String ACTIVATE_QR_INFO = "ACTIVATE_QR_INFO";                         // 二维码信息
    private static final String ACTIVATE_PRODUCT_LIST = "ACTIVATE_PRODUCT_LIST";               // 产品列表
    private static final String ACTIVATE_LOCAL_DEVICE_ENABLE = "ACTIVATE_LOCAL_DEVICE_ENABLE"; // 判断设备是否在局域网
    private static final String ACTIVATE_CONNECT_WIFI_TIME = "ACTIVATE_CONNECT_WIFI_TIME";     // 连接超时时间
    private static final String ACTIVATE_SWITCH_WIFI_TIME = "ACTIVATE_SWITCH_WIFI_TIME";       // 设备切换到家庭wifi的超时时间
    private static final String ACTIVATE_SKIP_ENABLE = "ACTIVATE_SKIP_ENABLE";                 // 是否跳过局域网自动设备绑定
    private static final String ACTIVATE_VERSION_MATCHED = "ACTIVATE_VERSION_MATCHED";         // 设备版本选择
    private static final String ACTIVATE_BRAND_MATCHED = "ACTIVATE_BRAND_MATCHED";             // 厂商id
    private static final String ACTIVATE_BRAND_LIST = "ACTIVATE_BRAND_LIST";                   // 厂商列表
    private static final String ACTIVATE_BRAND_RESULT = "ACTIVATE_BRAND_RESULT";               // 厂商结果
    private static final String ACTIVATE_MQTT_TYPE = "ACTIVATE_MQTT_TYPE";                     // 失败前Mqtt路由
    private static final String ACTIVATE_GATEWAY_ID = "ACTIVATE_GATEWAY_ID";                   // 绑定网关id
    private static final String ACTIVATE_DEVICE_MAC = "ACTIVATE_DEVICE_MAC";                   // 设备mac地址
    private static final String ACTIVATE_ESPTOUCH_ENABLE = "ACTIVATE_ESPTOUCH_ENABLE";         // 是否启用ESPTouch
    /**
     * The stored key text is ACTIVATE_SCAN_TIME, not the constant's name, so anything that reads
     * the store by literal string must use that text.
     */
    private static final String ACTIVATE_SCAN_BLE_TIME = "ACTIVATE_SCAN_TIME";                 // 扫描BLE时间
    private static final String ACTIVATE_TYPE_CHECK = "ACTIVATE_TYPE_CHECK";                   // 压测结束服务
    private static final String ACTIVATE_CLEAR_BLACK = "ACTIVATE_CLEAR_BLACK";                 // 是否clear黑名单
    private static final String ACTIVATE_SWITCH_WIFI = "ACTIVATE_SWITCH_WIFI";                 // 切换wifi


    /**
     * Neither value equals the 0 that getActivateVersionMatched returns when no version was set.
     */
    public static final int DEVICE_MATCHED_RELEASE = 1;
    public static final int DEVICE_MATCHED_DEBUG = 2;

    /**
     * Values meant for setActivateType; getActivateType returns 0 when no type was set, so an
     * unset type matches none of these four.
     */
    public static int TYPE_SCAN = 1;
    public static int TYPE_MANUAL = 2;
    public static int TYPE_QR_CODE = 3;
    public static int TYPE_MANUAL_AP = 4;

    /**
     * 配网SSID（家里wifi）
     */
    public ActivateParameters setActivateWifiSsid(String wifiSsid) {
        set(ACTIVATE_WIFI_SSID, wifiSsid);
        // Returning this is what allows chaining, for example
        // params.setActivateWifiSsid(s).setActivateWifiPwd(p).
        return this;
    }

    /**
     * wifi密码（家里wifi）
     */
    public ActivateParameters setActivateWifiPwd(String wifiPwd) {
        set(ACTIVATE_WIFI_PWD, wifiPwd);
        return this;
    }

    /**
     *  设备SSID
     */
    public ActivateParameters setActivateDeviceSsid(String deviceSsid) {
        set(ACTIVATE_DEVICE_SSID, deviceSsid);
        return this;
    }

    /**
     *  配网超时时间
     */
    public ActivateParameters setActivateTimeOut(long timeOut) {
        set(ACTIVATE_TIME_OUT, timeOut);
        return this;
    }

    /**
     *  配网类型
     */
    public ActivateParameters setActivateType(int type) {
        set(ACTIVATE_TYPE, type);
        return this;
    }

    /**
     *  二维码的信息
     */
    @Deprecated
    public ActivateParameters setActivateQrInfo(QRInfo qrInfo) {
        set(ACTIVATE_QR_INFO, qrInfo);
        return this;
    }

    /**
     *  设置产品List
     */
    public ActivateParameters setActivateProductList(String productList) {
        set(ACTIVATE_PRODUCT_LIST, productList);
        return this;
    }

    /**
     *  设备是否在局域网
     */
    public ActivateParameters setActivateLocalDeviceEnable(boolean enable) {
        set(ACTIVATE_LOCAL_DEVICE_ENABLE, enable);
        return this;
    }

    /**
     *  设置连接超时时间
     */
    public ActivateParameters setActivateConnectWifiTime(long time) {
        set(ACTIVATE_CONNECT_WIFI_TIME, time);
        return this;
    }

    /**
     * 设备切换到家庭wifi的超时时间
     */
    public ActivateParameters setActivateSwitchWifiTime(long time) {
        set(ACTIVATE_SWITCH_WIFI_TIME, time);
        return this;
    }

    /**
     * 是否跳过局域网设备自动绑定
     */
    public ActivateParameters setActivateSkipEnable(boolean enable) {
        set(ACTIVATE_SKIP_ENABLE, enable);
        return this;
    }

    /**
     * 设置运行版本
     */
    public ActivateParameters setActivateVersionMatched(int versionMatched) {
        set(ACTIVATE_VERSION_MATCHED, versionMatched);
        return this;
    }

    /**
     * 设置当前品牌
     */
    @Deprecated
    public ActivateParameters setActivateBrandMatched(int brand) {
        set(ACTIVATE_BRAND_MATCHED, brand);
        return this;
    }

    /**
     * 设置品牌字符串
     */
    public ActivateParameters setActivateBrandList(List<String> brandList) {
        set(ACTIVATE_BRAND_LIST, brandList);
        return this;
    }

    /**
     * Has no default on the read side; getActivateBrandResult casts whatever is stored under this
     * key.
     */
    public ActivateParameters setActivateBrandResult(BrandResult brandResult) {
        set(ACTIVATE_BRAND_RESULT, brandResult);
        return this;
    }

    /**
     * 设置失败前的路由回调
     */
    public ActivateParameters setActivateMqttType(int type) {
        set(ACTIVATE_MQTT_TYPE, type);
        return this;
    }

    /**
     * 设置通媒设备绑定到的网关
     */
    public ActivateParameters setActivateGatewayId(int gatewayId) {
        set(ACTIVATE_GATEWAY_ID, gatewayId);
        return this;
    }

    /**
     * 设置设备mac地址
     */
    public ActivateParameters setActivateDeviceMac(String mac) {
        set(ACTIVATE_DEVICE_MAC, mac);
        return this;
    }

    /**
     * 是否启用ESPTouch配网
     */
    public ActivateParameters setActivateESPTouchEnable(boolean enable) {
        set(ACTIVATE_ESPTOUCH_ENABLE, enable);
        return this;
    }

    /**
     * 设置扫描BLE时间
     */
    public ActivateParameters setActivateScanBleTime(int time) {
        set(ACTIVATE_SCAN_BLE_TIME, time);
        return this;
    }

    /**
     * 压测设置次数，返回时结束Activity
     */
    public ActivateParameters getActivateTypeCheck(int type) {
        set(ACTIVATE_TYPE_CHECK, type);
        return this;
    }

    /**
     * 是否clearBlack
     */
    public ActivateParameters setActivateClearBlack(int clearBlack) {
        set(ACTIVATE_CLEAR_BLACK, clearBlack);
        return this;
    }

    /**
     *  是否切换wifi
     */
    public ActivateParameters setActivateSwitchWifi(boolean switchWifi) {
        set(ACTIVATE_SWITCH_WIFI, switchWifi);
        return this;
    }

    /**
     * 配网SSID（家里wifi）
     */
    public String getActivateWifiSsid() {
        return getString(ACTIVATE_WIFI_SSID);
    }

    /**
     * WiFi密码
     */
    public String getActivateWifiPwd() {
        return getString(ACTIVATE_WIFI_PWD);
    }

    /**
     * 设备SSID
     */
    public String getActivateDeviceSsid() {
        return getString(ACTIVATE_DEVICE_SSID);
    }

    /**
     * 配网超时时间
     */
    public long getActivateTimeOut() {
        // 90 * 1000 is computed as the int 90000 and widened to long; that is the result when no
        // timeout was set.
        return getLong(ACTIVATE_TIME_OUT, 90 * 1000);
    }

    /**
     * 配网类型 Scan, QRCode, Manual
     */
    public int getActivateType() {
        // Returns 0 when unset, a value none of the TYPE_ constants use.
        return getInt(ACTIVATE_TYPE, 0);
    }

    /**
     * 二维码的信息
     */
    public Object getActivateQrInfo() {
        return get(ACTIVATE_QR_INFO);
    }

    /**
     * 获取运行版本
     */
    public int getActivateVersionMatched() {
        return getInt(ACTIVATE_VERSION_MATCHED, 0);
    }

    /**
     * 获取产品List
     */
    public String getActivateProductList() {
        return getString(ACTIVATE_PRODUCT_LIST);
    }

    /**
     * 设备是否在局域网
     */
    public boolean getActivateLocalDeviceEnable() {
        return getBool(ACTIVATE_LOCAL_DEVICE_ENABLE, false);
    }

    /**
     * 获取连接超时时间
     */
    public long getActivateConnectWifiTime() {
        // Falls back to 15 * 1000 = 15000 when no connect time was stored.
        return getLong(ACTIVATE_CONNECT_WIFI_TIME, 15*1000);
    }

    /**
     * 设备切换到家庭wifi的超时时间
     */
    public long getActivateSwitchWifiTime() {
        // Falls back to 5 * 1000 = 5000 when no switch time was stored.
        return getLong(ACTIVATE_SWITCH_WIFI_TIME, 5*1000);
    }

    /**
     * 是否跳过局域网设备自动绑定
     */
    public boolean getActivateSkipEnable() {
        return getBool(ACTIVATE_SKIP_ENABLE, false);
    }

    /**
     * 获取当前品牌
     */
    public int getActivateBrandMatched() {
        // Still readable even though its setter is deprecated; 0 when unset.
        return getInt(ACTIVATE_BRAND_MATCHED, 0);
    }

    /**
     * 获取失败前Mqtt路由
     */
    public int getActivateMqttType() {
        return getInt(ACTIVATE_MQTT_TYPE, 0);
    }

    /**
     * 获取品牌字符串
     */
    @Deprecated
    public List<String> getActivateBrandList() {
        List<String> brandList = null;
        try {
            // The cast is unchecked: after erasure only the List type is tested, so a non-list
            // value throws ClassCastException, which is caught and printed and leaves null;
            // element types are not checked until elements are read.
            brandList = (List<String>) get(ACTIVATE_BRAND_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandList;
    }

    public BrandResult getActivateBrandResult() {
        // Unlike getActivateBrandList this cast is not guarded, so a value of another type under
        // this key throws ClassCastException to the caller.
        return (BrandResult) get(ACTIVATE_BRAND_RESULT);
    }

    /**
     * 获取绑定的网关id
     */
    public int getActivateGatewayId() {
        return getInt(ACTIVATE_GATEWAY_ID, 0);
    }

    /**
     * 获取设备mac地址
     */
    public String getActivateDeviceMac() {
        return getString(ACTIVATE_DEVICE_MAC);
    }

    /**
     * 是否启用ESPTouch配网
     */
    public boolean getActivateESPTouchEnable() {
        // The only boolean getter here that defaults to true, so ESPTouch counts as enabled unless
        // setActivateESPTouchEnable(false) was called.
        return getBool(ACTIVATE_ESPTOUCH_ENABLE, true);
    }

    /**
     * 扫描BLE时间
     */
    public int getActivateScanBleTime() {
        // Defaults to 10, and unlike the timeout defaults it is not multiplied by 1000.
        return getInt(ACTIVATE_SCAN_BLE_TIME, 10);
    }

    /**
     * 压测结束服务
     */
    public int getActivateTypeCheck() {
        // Defaults to 1 when nothing was stored through getActivateTypeCheck(int).
        return getInt(ACTIVATE_TYPE_CHECK, 1);
    }

    /**
     * 是否clearBlack
     */
    public int getActivateClearBlack() {
        // Stored and read as an int rather than a boolean; 0 when unset.
        return getInt(ACTIVATE_CLEAR_BLACK, 0);
    }

    /**
     * 是否切换wifi
     */
    public boolean getActivateSwitchWifi() {
        return getBool(ACTIVATE_SWITCH_WIFI, false);
    }
}
