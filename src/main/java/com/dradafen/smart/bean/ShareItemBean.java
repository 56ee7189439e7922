package com.dradafen.smart.bean;

public class ShareItemBean {
    private int userId;
    private int nudId;

    public int getUserId() {
        return userId;
    }

    public int getNudId() {
        return nudId;
    }
}
