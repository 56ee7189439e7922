/*
 * One share entry, as listed in SharedResultBean: an int userId and nudId, both 0 until set.
 */
package com.dradafen.smart.bean;

public class ShareItemBean {
    private int userId;
    private int nudId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getNudId() {
        return nudId;
    }

    public void setNudId(int nudId) {
        this.nudId = nudId;
    }
}
