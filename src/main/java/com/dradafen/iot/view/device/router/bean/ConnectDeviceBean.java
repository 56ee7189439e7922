/*
 * Holds one device connected to a router as a plain mutable data bean: name, MAC, type, live down
 * and up rates, online and blacklist flags, access type, IP, rate-limit settings and device-group
 * settings. It implements MultiItemEntity so a multi-type BaseQuickAdapter list can place it by
 * item type, and Serializable so it can travel in an Intent or Bundle. Each field is read and
 * written only through its own getter and setter, with no checks or conversion.
 */
package com.dradafen.iot.view.device.router.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ConnectDeviceBean implements MultiItemEntity, Serializable {
    /**
     * Display name of the device; nothing here validates it, so it stays null until set.
     */
    private String devName;
    /**
     * 设备Mac
     */
    private String devMac;
    /**
     * 设备类型
     */
    private int devType;
    /**
     * 实时下行速度
     */
    private double dsrate;
    /**
     * 实时上行速度
     */
    private double usrate;
    /**
     * 在线
     */
    private int online;
    /**
     * 黑名单
     */
    private int blacklist;

    /**
     * 接入方式
     */
    private int accessType;

    /**
     * IP address kept as text exactly as given; no format check is done.
     */
    private String ip;

    /**
     * 限速开关
     */
    private int rateLimitEnable;

    /**
     * 下行限速
     */
    private int dsrateLimit;

    /**
     * 上行限速
     */
    private int usrateLimit;


    /**
     * 设备分组
     */
    private int childEnable;

    /**
     * 设备分组数量
     */
    private int childListCount;




    /**
     * Always returns 1, so every instance maps to the same view type in a multi-item adapter, and
     * that adapter must register a layout for type 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevMac() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public double getDsrate() {
        return dsrate;
    }

    public void setDsrate(double dsrate) {
        this.dsrate = dsrate;
    }

    public double getUsrate() {
        return usrate;
    }

    public void setUsrate(double usrate) {
        this.usrate = usrate;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getRateLimitEnable() {
        return rateLimitEnable;
    }

    public void setRateLimitEnable(int rateLimitEnable) {
        this.rateLimitEnable = rateLimitEnable;
    }

    public int getDsrateLimit() {
        return dsrateLimit;
    }

    public void setDsrateLimit(int dsrateLimit) {
        this.dsrateLimit = dsrateLimit;
    }

    public int getUsrateLimit() {
        return usrateLimit;
    }

    public void setUsrateLimit(int usrateLimit) {
        this.usrateLimit = usrateLimit;
    }

    public int getChildEnable() {
        return childEnable;
    }

    public void setChildEnable(int childEnable) {
        this.childEnable = childEnable;
    }

    public int getChildListCount() {
        return childListCount;
    }

    public void setChildListCount(int childListCount) {
        this.childListCount = childListCount;
    }
}
