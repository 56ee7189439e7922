// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): a device with its model, as scans and the device list hand it out;
// parcelable through its serialized form.
package com.lanvirel.common.abstractdevice;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvirel.common.device.Device;
import com.lanvirel.common.model.DeviceModel;

import java.io.Serializable;

public class AbstractDevice implements Parcelable, Serializable {
    private final Device device;
    private final DeviceModel model;
    private String name;

    public AbstractDevice(Device device, DeviceModel model) {
        this.device = device;
        this.model = model;
    }

    public Device getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getDeviceModel() {
        return device.getDeviceModel();
    }

    public String getName() {
        return name != null ? name : device.getDeviceModel();
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<AbstractDevice> CREATOR = new Creator<AbstractDevice>() {
        @Override
        public AbstractDevice createFromParcel(Parcel in) {
            return (AbstractDevice) in.readSerializable();
        }

        @Override
        public AbstractDevice[] newArray(int size) {
            return new AbstractDevice[size];
        }
    };
}
