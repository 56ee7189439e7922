/*
 * hid, userId, userName and userType have no setters, so they get values only from parsing. wid
 * and timingStatus also have setters and can be changed afterwards.
 */
package com.dradafen.iot.data.bean;

/**
 * Content of a member or wisdom-timing notice, parsed from the notice JSON.
 */
public class NotifyBean {

    private int hid;
    private int userId;
    private String userName;
    private int userType;
    private int wid;
    private int timingStatus;

    public int getHid() {
        return hid;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public int getTimingStatus() {
        return timingStatus;
    }

    public void setTimingStatus(int timingStatus) {
        this.timingStatus = timingStatus;
    }
}
