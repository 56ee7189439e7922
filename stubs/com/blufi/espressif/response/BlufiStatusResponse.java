// Stand-in for Espressif's Blufi library (not served by any registry here): the device's Wi-Fi status
// (operation mode, station connection state: 0 = connected).
package com.blufi.espressif.response;

public class BlufiStatusResponse {
    private int opMode;
    private int staConnectionStatus;

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    public int getStaConnectionStatus() {
        return staConnectionStatus;
    }

    public void setStaConnectionStatus(int staConnectionStatus) {
        this.staConnectionStatus = staConnectionStatus;
    }
}
