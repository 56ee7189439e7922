// Stand-in for the Xiaomi MIoT spec SDK (not served by any registry here; it talks to Xiaomi's device
// cloud). There is no Xiaomi device cloud here: the account's device list is empty, and reading, writing,
// subscribing, renaming and unbinding report a failure, on the main thread.
package com.mi.iot.manager;

import android.os.Handler;
import android.os.Looper;

import com.mi.iot.common.abstractdevice.AbstractDevice;
import com.mi.iot.common.error.IotError;
import com.mi.iot.common.exception.IotException;
import com.mi.iot.common.handler.CommonHandler;
import com.mi.iot.common.handler.CompletedHandler;
import com.mi.iot.common.handler.ModifyPropertyHandler;
import com.mi.iot.common.handler.PropertiesChangedListener;
import com.mi.iot.common.instance.Device;
import com.mi.iot.common.instance.Property;

import java.util.ArrayList;
import java.util.List;

public class ControllerManager {
    public static final IotError NO_CLOUD = new IotError(-2, "no Xiaomi device cloud on this machine");

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void getDeviceListV2(final CommonHandler<List<AbstractDevice>> commonHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                commonHandler.onSucceed(new ArrayList<AbstractDevice>());
            }
        });
    }

    public void getPropertiesV2(Device device, List<Property> properties, CommonHandler<List<Property>> commonHandler) {
        fail(commonHandler);
    }

    public void getPropertiesV2(List<Property> properties, CommonHandler<List<Property>> commonHandler) {
        fail(commonHandler);
    }

    public void setPropertiesV2(Device device, final List<Property> properties, final ModifyPropertyHandler modifyHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                modifyHandler.onModifyFail(properties);
            }
        });
    }

    public void subscribeV2(List<Property> properties, CommonHandler<List<Property>> commonHandler,
                            PropertiesChangedListener listener) throws IotException {
        fail(commonHandler);
    }

    public void renameDevice(Device device, String name, CompletedHandler completedHandler) {
        fail(completedHandler);
    }

    public void unbind(Device device, CompletedHandler completedHandler) {
        fail(completedHandler);
    }

    private void fail(final CommonHandler<?> commonHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                commonHandler.onFailed(NO_CLOUD);
            }
        });
    }

    private void fail(final CompletedHandler completedHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                completedHandler.onFailed(NO_CLOUD);
            }
        });
    }
}
