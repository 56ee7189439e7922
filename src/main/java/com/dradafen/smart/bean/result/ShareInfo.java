package com.dradafen.smart.bean.result;

/**
 * One user a device is shared with: userId and nudId (the device) name the share.
 */
public class ShareInfo {
    private int userId;
    private int nudId;
    private String userName;
    private String userAccountNumber;
    private String iconUrl;

    public int getUserId() {
        return userId;
    }

    public int getNudId() {
        return nudId;
    }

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
