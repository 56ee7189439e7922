package com.dradafen.iot.view.device.router.bean;

/**
 * The router's Wi-Fi settings: the 2.4 GHz and 5 GHz networks (SSID, password, enabled 1 or 0)
 * and whether both bands are merged under one name (1 or 0).
 */
public class WifiSettingBean {

    private int mergeWifi;
    private String r24gSsid;
    private String r24gPwd;
    private int r24gEnable;
    private String r5gSsid;
    private String r5gPwd;
    private int r5gEnable;

    public int getMergeWifi() {
        return mergeWifi;
    }

    public void setMergeWifi(int mergeWifi) {
        this.mergeWifi = mergeWifi;
    }

    public String getR24gSsid() {
        return r24gSsid;
    }

    public String getR24gPwd() {
        return r24gPwd;
    }

    public int getR24gEnable() {
        return r24gEnable;
    }

    public void setR24gEnable(int r24gEnable) {
        this.r24gEnable = r24gEnable;
    }

    public String getR5gSsid() {
        return r5gSsid;
    }

    public String getR5gPwd() {
        return r5gPwd;
    }

    public int getR5gEnable() {
        return r5gEnable;
    }

    public void setR5gEnable(int r5gEnable) {
        this.r5gEnable = r5gEnable;
    }
}
