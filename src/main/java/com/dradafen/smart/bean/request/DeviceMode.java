/*
 * Groups three ints, did, mode and modeIndex, for one device mode setting. The fields are
 * package-private, so classes in this package can bypass the setters.
 */
package com.dradafen.smart.bean.request;

public class DeviceMode {
    int did;
    int mode;
    int modeIndex;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }
}
