// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): the base of the typed device classes the app defines (it wraps one Device).
package com.mi.iot.common.abstractdevice;

import android.os.Parcel;
import android.os.Parcelable;

import com.mi.iot.common.instance.Device;

public abstract class AbstractDevice implements Parcelable {
    protected Device mDevice;
    private boolean online;

    protected AbstractDevice() {
    }

    protected AbstractDevice(Device device) {
        mDevice = device;
    }

    public Device getDevice() {
        return mDevice;
    }

    public String getDeviceId() {
        return mDevice == null ? null : mDevice.getRealID();
    }

    public String getName() {
        return mDevice == null ? null : mDevice.getName();
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public abstract void readFromParcel(Parcel in);
}
