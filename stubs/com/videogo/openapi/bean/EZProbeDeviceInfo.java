// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): what a device probe tells of a camera: which Wi-Fi set-up modes it supports.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    private int supportAP;

    public int getSupportAP() {
        return supportAP;
    }
}
