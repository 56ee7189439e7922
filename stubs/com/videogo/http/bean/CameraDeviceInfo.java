// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): a camera's details as the camera cloud returns them.
package com.videogo.http.bean;

public class CameraDeviceInfo {
    private String deviceSerial;
    private String model;
    private int defence;
    private int alarmSoundMode;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getModel() {
        return model;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }
}
