// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): a camera's storage status as the camera cloud returns it.
package com.videogo.http.bean;

public class CameraDeviceStatus {
    private int diskNum;
    private String diskState;

    public int getDiskNum() {
        return diskNum;
    }

    public String getDiskState() {
        return diskState;
    }

    public void setDiskState(String diskState) {
        this.diskState = diskState;
    }
}
