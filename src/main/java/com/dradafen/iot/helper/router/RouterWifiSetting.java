/*
 * Collects the Wi-Fi settings that RouterCmd.setWifiSetting sends under "setWifi": SSID, password
 * and enable flag for each of the 24g and 5g bands, plus the mergeWifi flag. Setters return this
 * for chaining; getters give false or null for keys never set.
 */
package com.dradafen.iot.helper.router;

public class RouterWifiSetting extends BaseParameter {

    private static final String ROUTER_WIFI_NAME_5G = "r5gSsid";
    private static final String ROUTER_WIFI_PWD_5G = "r5gPwd";
    private static final String ROUTER_WIFI_NAME_24G = "r24gSsid";
    private static final String ROUTER_WIFI_PWD_24G = "r24gPwd";
    private static final String ROUTER_WIFI_MERGE = "mergeWifi";
    private static final String ROUTER_WIFI_ENABLE_5G = "r5gEnable";
    private static final String ROUTER_WIFI_ENABLE_24G = "r24gEnable";

    public RouterWifiSetting() {
    }

    /**
     * Stored as "1" or "0"; getMergeWifi reads an unset or empty value as false.
     */
    public RouterWifiSetting setMergeWifi(boolean enable) {
        set(ROUTER_WIFI_MERGE, enable);
        return this;
    }

    public RouterWifiSetting setWifiEnable24g(boolean enable) {
        set(ROUTER_WIFI_ENABLE_24G, enable);
        return this;
    }
    public RouterWifiSetting setWifiEnable5g(boolean enable) {
        set(ROUTER_WIFI_ENABLE_5G, enable);
        return this;
    }

    /**
     * Names and passwords are stored as given, with no length or format check.
     */
    public RouterWifiSetting setWifiName24g(String name) {
        set(ROUTER_WIFI_NAME_24G, name);
        return this;
    }

    public RouterWifiSetting setWifiName5g(String name) {
        set(ROUTER_WIFI_NAME_5G, name);
        return this;
    }

    public RouterWifiSetting setWifiPwd24g(String pwd) {
        set(ROUTER_WIFI_PWD_24G, pwd);
        return this;
    }

    public RouterWifiSetting setWifiPwd5g(String pwd) {
        set(ROUTER_WIFI_PWD_5G, pwd);
        return this;
    }


    public boolean getMergeWifi() {
        return getBool(ROUTER_WIFI_MERGE, false);
    }

    /**
     * Each band's enable flag is a separate key, r24gEnable or r5gEnable.
     */
    public boolean getWifiEnable24g() {
        return getBool(ROUTER_WIFI_ENABLE_24G, false);
    }
    public boolean getWifiEnable5g() {
        return getBool(ROUTER_WIFI_ENABLE_5G, false);
    }

    /**
     * Returns null when the SSID was never set.
     */
    public String getWifiName24g() {
        return getString(ROUTER_WIFI_NAME_24G);
    }

    public String getWifiName5g() {
        return getString(ROUTER_WIFI_NAME_5G);
    }

    public String getWifiPwd24g() {
        return getString(ROUTER_WIFI_PWD_24G);
    }

    public String getWifiPwd5g() {
        return getString(ROUTER_WIFI_PWD_5G);
    }

}
