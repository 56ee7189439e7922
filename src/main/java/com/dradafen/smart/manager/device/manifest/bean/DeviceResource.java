/*
 * Holds a set of int values for a device and a parallel set for a group: background, product name,
 * icons for the open, close, auto and control states, open and close hints, and a close variant of
 * each control icon. Every value stays 0 until its setter is called or, for the public fields,
 * until it is assigned directly. Nothing here checks or relates the values, so each getter returns
 * exactly what was last stored.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public class DeviceResource implements Serializable {
    /**
     * Private fields are reached only through the getter and setter pair below.
     */
    private int deviceBackground;
    /**
     * Stored as an int like the icons, not as text, so a caller needing the name has to resolve it
     * elsewhere.
     */
    private int deviceProductName;
    private int deviceIcon;
    private int deviceOpenIcon;
    private int deviceCloseIcon;
    private int deviceAutoIcon;
    private int deviceControlIcon;
    /**
     * Public, so callers can assign it directly as well as through setDeviceOpenHint; both routes
     * write the same field and the getter returns whichever came last.
     */
    public int deviceOpenHint;
    public int deviceCloseHint;

    /**
     * Group fields mirror the device fields above one for one, and none falls back to its device
     * counterpart when left at 0.
     */
    private int groupIcon;
    private int groupOpenIcon;
    private int groupCloseIcon;
    private int groupAutoIcon;
    /**
     * Public like the hints, so it can be written directly or through setGroupControlIcon.
     */
    public int groupControlIcon;

    /**
     * The two control-close values are public and declared apart from the other icons; they are
     * still reached through getDeviceControlCloseIcon and getGroupControlCloseIcon further down.
     */
    public int deviceControlCloseIcon;
    public int groupControlCloseIcon;

    public int getDeviceBackground() {
        return deviceBackground;
    }

    public void setDeviceBackground(int deviceBackground) {
        this.deviceBackground = deviceBackground;
    }

    public int getDeviceProductName() {
        return deviceProductName;
    }

    public void setDeviceProductName(int deviceProductName) {
        this.deviceProductName = deviceProductName;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public int getDeviceOpenIcon() {
        return deviceOpenIcon;
    }

    public void setDeviceOpenIcon(int deviceOpenIcon) {
        this.deviceOpenIcon = deviceOpenIcon;
    }

    public int getDeviceCloseIcon() {
        return deviceCloseIcon;
    }

    public void setDeviceCloseIcon(int deviceCloseIcon) {
        this.deviceCloseIcon = deviceCloseIcon;
    }

    public int getDeviceAutoIcon() {
        return deviceAutoIcon;
    }

    public void setDeviceAutoIcon(int deviceAutoIcon) {
        this.deviceAutoIcon = deviceAutoIcon;
    }

    public int getDeviceControlIcon() {
        return deviceControlIcon;
    }

    public void setDeviceControlIcon(int deviceControlIcon) {
        this.deviceControlIcon = deviceControlIcon;
    }

    public int getDeviceOpenHint() {
        return deviceOpenHint;
    }

    public void setDeviceOpenHint(int deviceOpenHint) {
        this.deviceOpenHint = deviceOpenHint;
    }

    public int getDeviceCloseHint() {
        return deviceCloseHint;
    }

    public void setDeviceCloseHint(int deviceCloseHint) {
        this.deviceCloseHint = deviceCloseHint;
    }

    public int getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(int groupIcon) {
        this.groupIcon = groupIcon;
    }

    public int getGroupOpenIcon() {
        return groupOpenIcon;
    }

    public void setGroupOpenIcon(int groupOpenIcon) {
        this.groupOpenIcon = groupOpenIcon;
    }

    public int getGroupCloseIcon() {
        return groupCloseIcon;
    }

    public void setGroupCloseIcon(int groupCloseIcon) {
        this.groupCloseIcon = groupCloseIcon;
    }

    public int getGroupAutoIcon() {
        return groupAutoIcon;
    }

    public void setGroupAutoIcon(int groupAutoIcon) {
        this.groupAutoIcon = groupAutoIcon;
    }

    public int getGroupControlIcon() {
        return groupControlIcon;
    }

    public void setGroupControlIcon(int groupControlIcon) {
        this.groupControlIcon = groupControlIcon;
    }

    public int getGroupControlCloseIcon() {
        return groupControlCloseIcon;
    }

    public void setGroupControlCloseIcon(int groupControlCloseIcon) {
        this.groupControlCloseIcon = groupControlCloseIcon;
    }

    public int getDeviceControlCloseIcon() {
        return deviceControlCloseIcon;
    }

    public void setDeviceControlCloseIcon(int deviceControlCloseIcon) {
        this.deviceControlCloseIcon = deviceControlCloseIcon;
    }

}
