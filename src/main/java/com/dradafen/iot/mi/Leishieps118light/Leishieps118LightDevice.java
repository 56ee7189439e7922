/*
 * Wraps a Device as a light with three service handles, each found by its instance id. create
 * returns the wrapper only when all three services are present. Parceling writes just the Device
 * and rebuilds the services when read back.
 */
package com.dradafen.iot.mi.Leishieps118light;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.mi.iot.common.abstractdevice.AbstractDevice;
import com.mi.iot.common.instance.Device;
import com.mi.iot.common.instance.Service;

public class Leishieps118LightDevice extends AbstractDevice {

    private static final String TAG = "Leishieps118LightDevice";

    private static final String DEVICE_TYPE = "Leishieps118LightDevice";

    
    public LightService mLightService;

    
    public DeviceinformationService mDeviceinformationService;

    
    public ModesettingService mModesettingService;


    /**
     * Instance ids passed to Device.getService; information is 1, light is 2 and mode setting is
     * 3.
     */
    public static final int SERVICE_LightService_InstanceID = 2;

    public static final int SERVICE_DeviceinformationService_InstanceID = 1;

    public static final int SERVICE_ModesettingService_InstanceID = 3;


    /**
     * Returns null instead of throwing when a service is missing, so callers must check the
     * result. A null device throws NullPointerException on the next line.
     */
    public static synchronized Leishieps118LightDevice create(Device device){
        Log.d(TAG, "create");
        device.getDeviceType().getName();
        Leishieps118LightDevice thiz = new Leishieps118LightDevice(device);
        
        if (!thiz.initService(device))
            thiz = null;
        return thiz;
    }

    /**
     * Lookups run in the order 2, 1, 3 and stop at the first missing service. Fields set before
     * that point keep their handles.
     */
    private boolean initService(Device device){
        boolean ret = false;
        if (null == device) return ret;

        Service _LightService = device.getService(SERVICE_LightService_InstanceID);
        if (null != _LightService){
            this.mLightService = new LightService(device,_LightService);
        }else{
            return ret;
        }
        Service _DeviceinformationService = device.getService(SERVICE_DeviceinformationService_InstanceID);
        if (null != _DeviceinformationService){
            this.mDeviceinformationService = new DeviceinformationService(device,_DeviceinformationService);
        }else{
            return ret;
        }
        Service _ModesettingService = device.getService(SERVICE_ModesettingService_InstanceID);
        if (null != _ModesettingService){
            this.mModesettingService = new ModesettingService(device,_ModesettingService);
        }else{
            return ret;
        }

        ret = true;
        return ret;
    }
        
    private Leishieps118LightDevice(Device device) {
        super(device);
    }

    /**
     * Does not call super(device); readFromParcel assigns mDevice itself.
     */
    private Leishieps118LightDevice(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void readFromParcel(Parcel in) {
        mDevice = in.readParcelable(Device.class.getClassLoader());
        // Failure is only logged, so the unparceled object can still hold null service fields.
        if (!initService(mDevice)){
            Log.d(TAG, "initService failed!");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the Device is written; services are derived from it again in readFromParcel.
        out.writeParcelable(getDevice(), flags);
    }
    
    public static final Parcelable.Creator<Leishieps118LightDevice> CREATOR = new Parcelable.Creator<Leishieps118LightDevice>() {
        @Override
        public Leishieps118LightDevice createFromParcel(Parcel in) {
            return new Leishieps118LightDevice(in);
        }

        @Override
        public Leishieps118LightDevice[] newArray(int size) {
            return new Leishieps118LightDevice[size];
        }
    };
}
