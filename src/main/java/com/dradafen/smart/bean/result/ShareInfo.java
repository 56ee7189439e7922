package com.dradafen.smart.bean.result;

/**
 * One user a device is shared with.
 */
public class ShareInfo {
    private String userName;
    private String userAccountNumber;
    private String iconUrl;

    public String getUserName() {
        return userName;
    }

    public String getUserAccountNumber() {
        return userAccountNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
