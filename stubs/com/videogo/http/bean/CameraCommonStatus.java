// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): an on/off setting of a camera as the camera cloud returns it.
package com.videogo.http.bean;

public class CameraCommonStatus {
    private String deviceSerial;
    private int channelNo;
    private int enable;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getEnable() {
        return enable;
    }
}
