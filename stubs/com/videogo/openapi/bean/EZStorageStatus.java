// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): the state of one storage card of a camera.
package com.videogo.openapi.bean;

public class EZStorageStatus {
    private int status;
    private int formatRate;

    public int getStatus() {
        return status;
    }

    public int getFormatRate() {
        return formatRate;
    }
}
