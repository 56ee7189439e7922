/*
 * Wraps a DeviceModel as an item row, or a header string as a header row, through SectionEntity.
 * Adds display and request fields that are set from outside, and toDeviceMode builds the arming
 * request from id alone.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * A row of the security (door and window arming) list: a header or one device.
 */
public class DeviceSection extends SectionEntity<DeviceModel> {

    /**
     * Sent as did by toDeviceMode; it is set through setId rather than taken from the wrapped
     * DeviceModel, and it stays 0 on a header row.
     */
    private int id;
    private int icon;
    private String title;
    private String hint;
    private boolean onLine;
    private boolean onKey;
    private boolean requesting;
    /**
     * toDeviceMode does not read status; the caller passes mode and modeIndex instead.
     */
    private int status;

    public DeviceSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DeviceSection(DeviceModel deviceModel) {
        super(deviceModel);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public void setOnKey(boolean onKey) {
        this.onKey = onKey;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The arming request for this device.
     */
    public DeviceMode toDeviceMode(int mode, int modeIndex) {
        // Only did, mode and modeIndex are filled; a row whose id was never set sends did 0.
        DeviceMode deviceMode = new DeviceMode();
        deviceMode.setDid(id);
        deviceMode.setMode(mode);
        deviceMode.setModeIndex(modeIndex);
        return deviceMode;
    }
}
