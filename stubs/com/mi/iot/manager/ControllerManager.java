// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud). The account's spec devices are those of the device cloud stand-in (com.lanvirel.api.MiDeviceCloud):
// the list, property reads and writes, renaming and unbinding go to it and fail while no Xiaomi account is
// saved; subscribing answers the current values. Answers come on the main thread.
package com.mi.iot.manager;

import android.os.Handler;
import android.os.Looper;

import com.lanvirel.api.MiDeviceCloud;
import com.mi.iot.common.abstractdevice.AbstractDevice;
import com.mi.iot.common.error.IotError;
import com.mi.iot.common.exception.IotException;
import com.mi.iot.common.handler.CommonHandler;
import com.mi.iot.common.handler.CompletedHandler;
import com.mi.iot.common.handler.ModifyPropertyHandler;
import com.mi.iot.common.handler.PropertiesChangedListener;
import com.mi.iot.common.instance.Device;
import com.mi.iot.common.instance.Property;

import java.util.List;

public class ControllerManager {
    public static final IotError REFUSED = new IotError(-2, "no Xiaomi account signed in, or no such device or property");

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void getDeviceListV2(final CommonHandler<List<AbstractDevice>> commonHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<AbstractDevice> list = MiDeviceCloud.get().specDevices();
                if (list == null) {
                    commonHandler.onFailed(REFUSED);
                } else {
                    commonHandler.onSucceed(list);
                }
            }
        });
    }

    public void getPropertiesV2(Device device, List<Property> properties, CommonHandler<List<Property>> commonHandler) {
        getPropertiesV2(properties, commonHandler);
    }

    public void getPropertiesV2(final List<Property> properties, final CommonHandler<List<Property>> commonHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (MiDeviceCloud.get().read(properties)) {
                    commonHandler.onSucceed(properties);
                } else {
                    commonHandler.onFailed(REFUSED);
                }
            }
        });
    }

    public void setPropertiesV2(Device device, final List<Property> properties, final ModifyPropertyHandler modifyHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (MiDeviceCloud.get().write(properties)) {
                    modifyHandler.onModifySuccess(properties);
                } else {
                    modifyHandler.onModifyFail(properties);
                }
            }
        });
    }

    /**
     * The listener is never kept or called here, so later changes on the device never reach it;
     * the real SDK calls such a listener when subscribed properties change.
     */
    public void subscribeV2(List<Property> properties, CommonHandler<List<Property>> commonHandler,
                            PropertiesChangedListener listener) throws IotException {
        getPropertiesV2(properties, commonHandler);
    }

    public void renameDevice(final Device device, final String name, final CompletedHandler completedHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                done(MiDeviceCloud.get().rename(device.getRealID(), name), completedHandler);
            }
        });
    }

    public void unbind(final Device device, final CompletedHandler completedHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                done(MiDeviceCloud.get().unbind(device.getRealID()), completedHandler);
            }
        });
    }

    private static void done(boolean done, CompletedHandler completedHandler) {
        if (done) {
            completedHandler.onSucceed();
        } else {
            completedHandler.onFailed(REFUSED);
        }
    }
}
