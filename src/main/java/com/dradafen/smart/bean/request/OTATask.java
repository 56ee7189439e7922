/*
 * Bean with a getter and setter for each field, passed in lists to ICommon's startDeviceListOTA
 * and cancelDeviceListOTA.
 */
package com.dradafen.smart.bean.request;

/**
 * One firmware upgrade of a device module. An errorCode of "1" from the server means it was accepted.
 */
public class OTATask {
    private int did;
    private int moduleType;
    /**
     * downloadUrl is null until set.
     */
    private String downloadUrl;
    /**
     * supportVerify is false unless set.
     */
    private boolean supportVerify;
    /**
     * Held as a String, so a comparison with "1" needs equals; it is null until set.
     */
    private String errorCode;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isSupportVerify() {
        return supportVerify;
    }

    public void setSupportVerify(boolean supportVerify) {
        this.supportVerify = supportVerify;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
