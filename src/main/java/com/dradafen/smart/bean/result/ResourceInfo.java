/*
 * Describes one selectable service region: a display name, an English name, an abbreviation, a
 * region code, a server address and a service id, plus two booleans, checked and selected. It
 * implements Serializable, and every field is a String or a boolean, so instances can be written
 * whole with Java serialization.
 */
package com.dradafen.smart.bean.result;

import android.text.TextUtils;

import java.io.Serializable;

public class ResourceInfo implements Serializable {
    /**
     * checked and selected are separate flags; setting one never changes the other.
     */
    private boolean checked;
    private boolean selected;

    /**
     * 服务地区名字
     */
    private String serviceRegionName;

    /**
     * 服务地区代码
     */
    private String serviceRegionCode;

    /**
     * 对应服务器地址
     */
    private String httpAddress;

    /**
     * 服务地区英文名字
     */
    private String serviceRegionEnglishName;

    /**
     * 服务地区简称
     */
    private String serviceRegionAbbreviations;

    /**
     * 服务id
     */
    private String srId;


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getServiceRegionName() {
        return serviceRegionName;
    }

    public void setServiceRegionName(String serviceRegionName) {
        this.serviceRegionName = serviceRegionName;
    }

    public String getServiceRegionCode() {
        return serviceRegionCode;
    }

    public void setServiceRegionCode(String serviceRegionCode) {
        this.serviceRegionCode = serviceRegionCode;
    }

    public String getHttpAddress() {
        return httpAddress;
    }

    public void setHttpAddress(String httpAddress) {
        this.httpAddress = httpAddress;
    }

    public String getServiceRegionEnglishName() {
        return serviceRegionEnglishName;
    }

    public void setServiceRegionEnglishName(String serviceRegionEnglishName) {
        this.serviceRegionEnglishName = serviceRegionEnglishName;
    }

    public String getServiceRegionAbbreviations() {
        return serviceRegionAbbreviations;
    }

    public void setServiceRegionAbbreviations(String serviceRegionAbbreviations) {
        this.serviceRegionAbbreviations = serviceRegionAbbreviations;
    }

    /**
     * Falls back to the region code when srId is null or zero-length, as TextUtils.isEmpty
     * reports. For example, srId "" with code "CN" returns "CN". If both are empty, the code is
     * returned as it is and may be null.
     */
    public String getSrId() {
        if (TextUtils.isEmpty(srId)) {
            return getServiceRegionCode();
        }
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
