package com.dradafen.smart.bean.result;

/**
 * A device timer as the server keeps it. startInfo and endInfo are JSON texts of the time and target
 * state; dtDays is the repeat as a binary string.
 */
public class Timing {
    private int dtid;
    private String dtName;
    private String startInfo;
    private String endInfo;
    private String dtDays;
    private long createTime;
    private int userId;
    private int deviceId;
    private int dtStatus;
    private int supportLocal;

    public int getDtid() {
        return dtid;
    }

    public String getDtName() {
        return dtName;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public String getEndInfo() {
        return endInfo;
    }

    public String getDtDays() {
        return dtDays;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDtStatus() {
        return dtStatus;
    }

    public int getSupportLocal() {
        return supportLocal;
    }
}
