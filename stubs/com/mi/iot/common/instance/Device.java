// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud): a device of the user's Xiaomi account as the cloud lists it (ids, name, type URN, services);
// parcelable through its serialized form.
package com.mi.iot.common.instance;

import android.os.Parcel;
import android.os.Parcelable;

import com.mi.iot.common.urn.UrnType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a cloud device's ids, name, type URN and services, keyed by service instance id.
 * addService replaces any service that has the same id. Parceling writes the whole object as one
 * Serializable and reads it back the same way.
 */
public class Device implements Parcelable, Serializable {
    private String realID;
    private String name;
    private String parentDeviceId;
    private String description;
    private boolean shared;
    private UrnType deviceType;
    private final Map<Integer, Service> services = new HashMap<>();

    public Device(String realID, UrnType deviceType) {
        this.realID = realID;
        this.deviceType = deviceType;
    }

    public String getRealID() {
        return realID;
    }

    public UrnType getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }

    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShared() {
        return shared;
    }

    public Service getService(int siid) {
        return services.get(siid);
    }

    public void addService(Service service) {
        services.put(service.getInstanceID(), service);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return (Device) in.readSerializable();
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
