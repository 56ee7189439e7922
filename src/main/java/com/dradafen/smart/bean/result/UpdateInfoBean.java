/*
 * Holds one update-check reply: a device status, version text, update notes, an isUpdate string, a
 * download URL, an upgrade status, an update type, a force flag and toast text. Gson annotations
 * let three of these fields also accept a second key name when a reply is parsed.
 */
package com.dradafen.smart.bean.result;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoBean {

    private int deviceStatus;

    private String versionInfo;

    /**
     * Gson writes this field under updateContent and, when reading, also accepts versionContent;
     * the same rule holds for upgradeStatus and updateType below. If one JSON object holds both
     * names, the one processed last wins.
     */
    @SerializedName(alternate= "versionContent",value="updateContent")
    private String updateContent;

    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves.
     */
    private String isUpdate;

    private String downloadUrl;

    @SerializedName(alternate= "updateStatus",value="upgradeStatus")
    private int upgradeStatus;

    @SerializedName(alternate= "versionType",value="updateType")
    private int updateType;

    private boolean forceUpdate;

    private String toastContent;


    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getToastContent() {
        return toastContent;
    }

    public void setToastContent(String toastContent) {
        this.toastContent = toastContent;
    }


    /**
     * Lists seven fields; forceUpdate and toastContent are not included in the output.
     */
    @Override
    public String toString() {
        return "UpdateInfoBean{" +
                "deviceStatus=" + deviceStatus +
                ", versionInfo='" + versionInfo + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                ", updateType=" + updateType +
                '}';
    }
}
